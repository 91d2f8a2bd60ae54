/*
 * Robolectric tests of base activity and fragment behaviour, exercised through real app screens
 * backed by a StandInServer that StandInApp starts once for the class. One test records which
 * toolbar hook each click reaches. Two follow the wait view and canRequest while a feedback
 * submission is in flight, then after it succeeds or fails. The last checks
 * DoubleBackKeyExitHandler with a short span.
 */
package com.base.myandroidlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.DoubleBackKeyExitHandler;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.activity.FeedbackActivity;
import com.torvatix.topstockrights.activity.MainActivity;
import com.torvatix.topstockrights.activity.SettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * 各界面所依赖的基类规则：标题栏点击的分派、等待视图与canRequest、两次返回之间超时则重新提示
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Shared by every test in the class, and started before any activity is built so the app's
     * server address is already in place.
     */
    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** 记下BaseActivity分派到的标题栏动作 */
    public static class ProbeActivity extends SettingActivity {
        /**
         * Filled by the overrides below, which only record a name, so the test sees which hook
         * each event reached; the class is public and static so Robolectric can create it by
         * reflection.
         */
        final List<String> actions = new ArrayList<>();

        @Override
        protected void onClickListenerLeftText() {
            actions.add("left");
        }

        @Override
        protected void onClickListenerMiddleText() {
            actions.add("middle");
        }

        @Override
        protected void onClickListenerRightText() {
            actions.add("right");
        }

        @Override
        protected void onClickListenerRightImage() {
            actions.add("rightImage");
        }
    }

    @Test
    public void toolbarChildrenAndBackReachTheirActions() {
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        View toolbar = activity.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.iv_left_icon).performClick();
        toolbar.findViewById(R.id.tv_left_title).performClick();
        toolbar.findViewById(R.id.tv_title).performClick();
        toolbar.findViewById(R.id.tv_right_title).performClick();
        toolbar.findViewById(R.id.iv_right_icon).performClick();
        activity.onBackPressed();
        // Both left children and the back press reach the left hook, so six events give three
        // "left" entries; the middle title, right title and right icon each reach their own hook.
        assertEquals("[left, left, middle, right, rightImage, left]", activity.actions.toString());
    }

    @Test
    public void waitViewAndCanRequestAcrossOneRequest() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View waitView = activity.findViewById(R.id.wait_view);
        ((EditText) activity.findViewById(com.torvatix.topstockrights.R.id.et_content)).setText("很好用");
        activity.findViewById(com.torvatix.topstockrights.R.id.btn_commit).performClick();
        // Right after the click the request is in flight and its callback has not run, so further
        // requests are blocked and the wait view is shown.
        assertFalse(activity.canRequest());
        assertEquals(View.VISIBLE, waitView.getVisibility());

        StandInApp.settle();
        assertTrue(activity.canRequest());
        assertEquals(View.GONE, waitView.getVisibility());
    }

    @Test
    public void failedRequestEndsTheWaitOnScreensAndTabs() throws Exception {
        // From here on the app's requests go to a closed local port and fail.
        StandInApp.unreachable();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(com.torvatix.topstockrights.R.id.et_content)).setText("很好用");
        activity.findViewById(com.torvatix.topstockrights.R.id.btn_commit).performClick();
        StandInApp.settle();
        assertTrue(activity.canRequest());
        assertEquals(View.GONE, activity.findViewById(R.id.wait_view).getVisibility());

        // The main screen's first load fails the same way; canRequest being true on the fragment
        // tagged "0" shows that the failure released that fragment too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInApp.settle();
        assertTrue(((BaseFragment) main.getFragmentManager().findFragmentByTag("0")).canRequest());
    }

    @Test
    public void secondBackOutsideTheSpanPromptsAgain() throws Exception {
        DoubleBackKeyExitHandler handler = new DoubleBackKeyExitHandler(RuntimeEnvironment.getApplication(), 300);
        // With a 300 ms span the first press only prompts; after 400 ms and an idled looper, the
        // second press is again treated as a first one and returns false.
        assertFalse(handler.onBackPress());
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        assertFalse(handler.onBackPress());
    }
}
