/*
 * Runs the app once under Robolectric and prints what its main screen shows. The server starts in
 * @BeforeClass and stops in @AfterClass. The single test advances the splash screen's looper,
 * checks that MainActivity is started next and builds it from that same intent. It then settles
 * the new screen's requests and walks the decor view with print.
 */
package com.torvatix.topstockrights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.activity.MainActivity;
import com.torvatix.topstockrights.activity.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/**
 * 启动命令（mvn -q test -Dtest=StartApp）：Robolectric 充当宿主。启动替身服务器并让应用指向它，
 * 由清单创建 MyApplication、启动 StartActivity，走完 2 秒的启动页，打开 MainActivity，
 * 然后打印首页从服务器载入的视图（类、id、文字、列表行）。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static StandInServer sServer;

    /** 在 Robolectric 创建 MyApplication 之前启动服务器 */
    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void start() {
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        // Runs main-looper tasks due within the next two seconds, which must include the splash
        // screen starting the next activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so any extras the splash screen put in it carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StandInApp.settle();
        print(main.getWindow().getDecorView(), "");
    }

    /** 打印一个视图与它的子视图；列表逐行打印 */
    static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        int id = view.getId();
        // Resource ids carry a nonzero package byte in their top 8 bits: 0x7f0a0012 >>> 24 is 0x7f
        // and prints by entry name, while id 2 >>> 24 is 0 and prints as "2".
        if (id != View.NO_ID) {
            // 代码里直接赋的小整数id不是资源
            line.append(" #").append((id >>> 24) != 0 ? view.getResources().getResourceEntryName(id) : String.valueOf(id));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // For an AdapterView the adapter's rows are printed, each built fresh, instead of the
        // attached children, so rows off screen appear too.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "  row " + i + ":" + texts(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String texts(View view) {
        // Collects the text of every TextView in depth-first order, hidden ones included, each
        // quoted and led by a space.
        if (view instanceof TextView) {
            return " \"" + ((TextView) view).getText() + "\"";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
