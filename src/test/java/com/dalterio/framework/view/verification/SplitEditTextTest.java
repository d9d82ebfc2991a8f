/*
 * Robolectric test that SplitEditText calls onInputFinished once, with the whole code, when its
 * boxes fill, and keeps no characters past that length.
 */
package com.dalterio.framework.view.verification;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class SplitEditTextTest {

    @Test
    public void reportsTheCodeOnceEveryBoxIsFilled() {
        SplitEditText input = new SplitEditText(RuntimeEnvironment.getApplication());
        final List<String> finished = new ArrayList<>();
        input.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String text) {
                finished.add(text);
            }

            @Override
            public void onInputChanged(String text) {
            }
        });
        // Five characters are one short of the six expected, so no finish is reported yet.
        input.append("12345");
        assertEquals(0, finished.size());
        input.append("6");
        // A seventh character is not kept and does not trigger a second report.
        input.append("7");
        assertEquals("123456", input.getText().toString());
        assertEquals(1, finished.size());
        assertEquals("123456", finished.get(0));
    }
}
