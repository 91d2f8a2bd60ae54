/*
 * Robolectric tests that create library views in code from the application context and inspect
 * them directly. They cover pager selection and child counts, the delay of the main looper's next
 * scheduled task, the layout params of a view found by a small in-code id, and a colour taken from
 * a built attribute set.
 */
package com.base.myandroidlibrary.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.ConvertUtil;
import com.base.myandroidlibrary.util.SystemServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * 轮播图、横向菜单、进度条和输入框在代码里创建或重复使用时的规则
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** 主线程下一个排定的任务还要等多少毫秒 */
    private static long nextTaskIn() {
        // Next scheduled task time minus the current uptime; the test clock does not move on its
        // own, so a task posted just now with a 6000 ms delay reads 6000.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void imageListBarOpensTheGivenPageKeepsOneDotRowAndWaitsBetweenPages() {
        ImageListBar bar = new ImageListBar(mContext);
        // The pager is the bar's first child.
        ViewPager pager = (ViewPager) bar.getChildAt(0);
        bar.setImageCount(3, 1);
        assertEquals(1, pager.getCurrentItem());
        bar.setImageCount(3, 0);
        // A second call with three images leaves four children, so repeating setImageCount does
        // not stack more children onto the bar.
        assertEquals(1 + 3, bar.getChildCount());
        // 超出页数的默认项不选中任何页，翻页照常
        bar.setImageCount(2, 5);
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        // Pending tasks run first, so the task measured next is the one startLoopPlay schedules.
        ShadowLooper.idleMainLooper();
        bar.startLoopPlay();
        assertEquals(6000, nextTaskIn());
    }

    @Test
    public void menuBarMadeInCodeFitsFiveItemsOnAScreen() {
        HorizontalScrollMenuBar bar = new HorizontalScrollMenuBar(mContext);
        View underline = bar.findViewById(2);
        Point screen = new Point();
        SystemServiceUtil.getScreenWH(mContext, screen);
        // Width is screen.x / 5 with integer division, e.g. 1080 gives 216; height is 2 dp
        // converted to pixels.
        assertEquals(screen.x / 5, underline.getLayoutParams().width);
        assertEquals(ConvertUtil.dip2px(mContext, 2), underline.getLayoutParams().height);
    }

    @Test
    public void progressBarRestartsShownAtItsFirstPaceAndARestoredOneFinishes() {
        SimpleHorizontalProgressbar bar = new SimpleHorizontalProgressbar(mContext);
        bar.startAutoStep(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // State saved one second into auto stepping, before stepFinish, is reused for the restored
        // bar below.
        Parcelable state = bar.onSaveInstanceState();
        bar.stepFinish();
        assertEquals(View.GONE, bar.getVisibility());
        ShadowLooper.idleMainLooper();
        bar.startAutoStep(null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A restart after finishing shows the bar again and schedules its first step 100 ms later.
        assertEquals(100, nextTaskIn());

        SimpleHorizontalProgressbar restored = new SimpleHorizontalProgressbar(mContext);
        restored.onRestoreInstanceState(state);
        // Finishing a bar restored from that mid-run state still ends at progress 100.
        restored.stepFinish();
        assertEquals(100, restored.getProgress());
    }

    @Test
    public void inputViewTakesItsTitleColourFromXml() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.mtb_title_color, "#ff0000").build();
        InputView input = new InputView(mContext, attrs);
        assertEquals(Color.RED, ((TextView) input.findViewById(R.id.tv_left_title)).getCurrentTextColor());
    }
}
