/*
 * Robolectric tests of BaseDialog through TextDialog, a subclass that shows a TextView and counts
 * its setUiBeforeShow and dismiss calls. One test checks that show() attaches the content, applies
 * widthScale to the control layout, and that dismiss() with an exit animation leaves the dialog up
 * until the animation time has passed. After that the dismiss listener fires once. The other test
 * checks that a back-key press cancels the dialog once, through the subclass's dismiss override.
 */
package com.dalterio.framework.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    static class TextDialog extends BaseDialog<TextDialog> {
        TextView content;
        int shownUi;
        int dismissCalls;

        TextDialog(Context context) {
            super(context, false, "test");
        }

        @Override
        public View onCreateView() {
            content = new TextView(mContext);
            content.setText("hello");
            return content;
        }

        @Override
        public void setUiBeforeShow() {
            shownUi++;
            // Half the screen width: on a 640-pixel-wide display, mLlControlHeight is expected to
            // be 320 wide.
            widthScale(0.5f);
        }

        @Override
        public void dismiss() {
            dismissCalls++;
            // Counting before the super call catches every close that goes through this override,
            // including the back-key cancel below.
            super.dismiss();
        }
    }

    @Test
    public void showsContentAndClosesAfterTheExitAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] dismissed = {0};
        // The chained setters return TextDialog because BaseDialog takes its own subclass as type
        // parameter.
        TextDialog dialog = new TextDialog(activity).dismissAnim(new ZoomOutExit()).dimEnabled(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dismissed[0]++;
            }
        });
        dialog.show();
        // Drains queued work so that layout and any show-time steps have finished before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals(1, dialog.shownUi);
        assertTrue(dialog.content.isAttachedToWindow());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2,
                dialog.mLlControlHeight.getLayoutParams().width);

        dialog.dismiss();
        // Still showing right after dismiss(), because the exit animation runs first.
        assertTrue(dialog.isShowing());
        // Moving the looper clock on by one second lets the exit animation end and the dialog
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void backKeyCancelsThroughTheSubclassDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] cancelled = {0};
        TextDialog dialog = new TextDialog(activity);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancelled[0]++;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // Dialog starts tracking the back key on its down event and acts on the up event, so both
        // are sent.
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, cancelled[0]);
        // The cancel passed through the subclass's dismiss exactly once.
        assertEquals(1, dialog.dismissCalls);
    }
}
