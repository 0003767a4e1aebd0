/*
 * Builds the app's custom widgets directly on the application context, without an activity, and
 * drives them through their public methods. The tests run a measure and layout pass or advance the
 * main looper wherever a widget reacts only after layout or after time passes.
 */
package org.welvelio.enjoyspendmoney.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRadioGroup;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRatioButton;

/** Amount steps, the SMS-code countdown, paging at the list's end and the pay modes offered. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void seekBarStepsFromMinToMaxIncludingMax() {
        MySeekBar bar = new MySeekBar(context, null);
        // From 500 to 2000 in steps of 300 gives 500, 800, 1100, 1400, 1700 and 2000, so the
        // maximum is a reachable step.
        bar.setAmountRange(500, 2000, 300);
        final List<Integer> heard = new ArrayList<>();
        bar.setOnAmountChangeListener(new MySeekBar.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(MySeekBar seekBar, int amount, boolean fromUser) {
                heard.add(amount);
            }

            @Override
            public void onAmountChosen(MySeekBar seekBar, int amount) {
                heard.add(-amount);
            }
        });
        // 1000 falls between the 800 and 1100 steps and is expected to be reported as 1100.
        bar.setAmount(1000);
        bar.setProgress(bar.getMax());
        assertEquals(2000, bar.getAmount());
        // 100 is below the minimum and is expected to be reported as 500. No negative values are
        // expected in heard, so none of these programmatic changes is expected to fire
        // onAmountChosen.
        bar.setAmount(100);
        assertEquals(Arrays.asList(1100, 2000, 500), heard);
    }

    @Test
    public void sendCodeCountsDownThenTapsAgain() {
        TagEditView row = new TagEditView(context);
        row.setRightText("获取验证码");
        final int[] taps = {0};
        row.setOnRightClickListener(v -> taps[0]++);
        // While counting down, the right view shows the remaining seconds and does not pass taps
        // to the listener.
        row.startCountdown(3);
        assertEquals("3秒", row.getRightView().getText().toString());
        row.getRightView().performClick();
        // Advances the main looper clock past the three seconds, so the countdown ends and the
        // original text returns.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("获取验证码", row.getRightView().getText().toString());
        row.getRightView().performClick();
        // Only the tap after the countdown ended reached the listener.
        assertEquals(1, taps[0]);
    }

    @Test
    public void listAsksForMoreAtItsEndOnceUntilFinishedAndNeverAfterNoMore() {
        RefreshListView list = new RefreshListView(context, null);
        final int[] asked = {0};
        list.setOnLoadMoreListener(() -> asked[0]++);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        layout(list);
        // A second layout while a load is still pending does not ask again, so the count stays 1.
        layout(list);
        assertEquals(1, asked[0]);
        list.setLoadMoreFinished();
        layout(list);
        assertEquals(2, asked[0]);
        // After setNoMore, a layout with the end in view no longer asks for more.
        list.setNoMore(true);
        layout(list);
        assertEquals(2, asked[0]);
        assertFalse(list.isLoading());
    }

    /**
     * Fixed 480 by 1600 measure specs let the two-row list fit, so its last row is visible, which
     * is when the list asks for more.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        view.requestLayout();
    }

    @Test
    public void payModesKeepOnlyThoseOfferedAndCheckTheFirstShown() {
        TagRadioGroup group = new TagRadioGroup(context, null);
        for (String name : new String[]{"alipay", "wechat", "unionpay"}) {
            TagRatioButton button = new TagRatioButton(context, null);
            button.setTag(name);
            group.addView(button);
        }
        // The first button (alipay) is checked before filtering, so showOnly must move the check
        // when it hides that button.
        group.check(group.getChildAt(0).getId());
        // The offered names match the buttons' tags regardless of case: "WECHAT" keeps the wechat
        // button.
        group.showOnly(Arrays.asList("WECHAT", "unionpay"));
        assertEquals(View.GONE, group.getChildAt(0).getVisibility());
        // The check moves to the first visible button, and the name returned is its tag as set,
        // lowercase.
        assertEquals("wechat", group.getCheckedSystemName());
    }
}
