/*
 * Builds the shared picker panel: a white vertical container holding an optional caller header and
 * a horizontal row of NumberPicker wheels that subclasses fill. The panel is shown either in a
 * Dialog or as a full-size overlay added to a decor view, which is the Activity's content view
 * when none is given. show, isShowing and dismiss branch on which of the two was created.
 * Subclasses add wheels with addWheel and reload them with setItems or setRange, which clamp the
 * selection into the new range.
 */
package com.dalterio.framework.view.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dalterio.framework.view.pickerview.listener.CustomListener;

import java.util.List;

/**
 * 滚轮选择器的公共部分：面板 = 调用方的头部布局（标题、取消、确定）+ 一排滚轮。
 * 默认贴在 decorView 底部，背后加一层半透明遮罩（可设置点遮罩关闭）；isDialog 时放进对话框显示。
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout wheelsLayout;
    private final LinearLayout contentContainer;
    private final ViewGroup decorView;
    /**
     * After construction, exactly one of overlay and dialog is non-null.
     */
    private FrameLayout overlay;
    private Dialog dialog;

    protected BasePickerView(Context context, ViewGroup decorView, boolean isDialog, boolean outSideCancelable,
                             int layoutRes, CustomListener customListener) {
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // The panel consumes its own taps, so that only taps on the dimmed area reach the
        // overlay's dismiss listener.
        contentContainer.setClickable(true);
        if (layoutRes != 0) {
            // Inflated against the container without attaching, so the header's root gets
            // LinearLayout params from its XML.
            View header = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(header);
            if (customListener != null) {
                // The caller receives the header to wire up its own buttons, for example a confirm
                // button that calls returnData and dismiss.
                customListener.customLayout(header);
            }
        }
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (decorView == null && context instanceof Activity) {
            decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        this.decorView = decorView;
        // A dialog is used when one is requested or when there is no view to attach the overlay
        // to.
        if (isDialog || decorView == null) {
            dialog = new Dialog(context);
            dialog.setContentView(contentContainer);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
        } else {
            overlay = new FrameLayout(context);
            // Translucent dark background covering the decor view behind the panel.
            overlay.setBackgroundColor(0x60000000);
            overlay.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            if (outSideCancelable) {
                overlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (overlay.getParent() == null) {
            // Added only when the overlay is detached, so a repeated show does nothing instead of
            // adding a view that already has a parent.
            decorView.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : overlay.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /**
     * 把当前选中的值交给选择监听
     */
    public abstract void returnData();

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        // Stops the picker's inner text field from taking focus, so values change only by
        // scrolling.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives every wheel an equal share of the row.
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * 换掉滚轮的选项，选中位置限制在新范围内
     */
    protected static void setItems(NumberPicker wheel, List<String> items, int selected) {
        // Old labels are cleared before the bounds change, so they are never checked against the
        // new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still gives one blank entry at position 0.
        wheel.setMaxValue(items.isEmpty() ? 0 : items.size() - 1);
        wheel.setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        // For example, selected 5 with three items clamps to 2, and a negative selection becomes
        // 0.
        wheel.setValue(Math.max(0, Math.min(selected, wheel.getMaxValue())));
    }

    /**
     * 换掉数字滚轮的范围，值限制在新范围内
     */
    protected static void setRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // For example, min 1, max 12 and value 13 give 12.
        wheel.setValue(Math.max(min, Math.min(value, max)));
    }
}
