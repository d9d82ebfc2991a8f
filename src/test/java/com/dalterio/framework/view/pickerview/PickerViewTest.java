/*
 * Robolectric test of two picker views in a plain activity: an OptionsPickerView placed inside a
 * FrameLayout rather than a dialog, and a TimePickerView with three of its six columns on. Each
 * picker is built through its Builder with a listener. returnData() is called directly, with no
 * confirm tap, to make each picker report its current selection. The test expects the options
 * picker to keep its preset indices and the time picker to return the date it was given.
 */
package com.dalterio.framework.view.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    @Test
    public void returnsTheSelectedOptionsAndDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Used as the decor view so that the picker is added into this activity's own layout.
        activity.setContentView(root);

        final int[] picked = new int[2];
        OptionsPickerView options = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                picked[0] = options1;
                picked[1] = options2;
            }
        }).setDecorView(root).isDialog(false).setSelectOptions(1, 2).build();
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        cities.add(new ArrayList<>(Arrays.asList("a1")));
        // Second-level items per first-level item: "A" has one and "B" has three, so index 2
        // exists only under "B".
        cities.add(new ArrayList<>(Arrays.asList("b1", "b2", "b3")));
        options.setPicker(new ArrayList<>(Arrays.asList("A", "B")), cities);
        options.show();
        assertTrue(options.isShowing());
        // Reports the current wheel positions to the listener without a confirm tap.
        options.returnData();
        options.dismiss();
        assertFalse(options.isShowing());
        assertEquals(1, picked[0]);
        assertEquals(2, picked[1]);

        final Date[] date = new Date[1];
        Calendar birthday = Calendar.getInstance();
        // getInstance keeps the current time of day; only year, month and day are checked below.
        birthday.set(1990, Calendar.FEBRUARY, 28);
        Calendar start = Calendar.getInstance();
        // Month 0 is January, so the allowed range runs from 1 January 1950 to now and contains
        // the birthday.
        start.set(1950, 0, 1);
        TimePickerView time = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                date[0] = d;
            }
        }).setDecorView(root).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(birthday).setRangDate(start, Calendar.getInstance()).build();
        // Called without show(), so the result has to come from the date given through setDate.
        time.returnData();
        Calendar result = Calendar.getInstance();
        result.setTime(date[0]);
        assertEquals(1990, result.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, result.get(Calendar.MONTH));
        assertEquals(28, result.get(Calendar.DAY_OF_MONTH));
    }
}
