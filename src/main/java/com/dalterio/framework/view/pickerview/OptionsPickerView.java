/*
 * Options picker with one wheel, or two linked wheels where the second wheel's items depend on the
 * first wheel's position. setPicker rebuilds the wheels from the lists and applies the builder's
 * initial positions and wrap flags. Turning the first wheel reloads the second at position 0.
 * returnData passes the current positions to the builder's listener.
 */
package com.dalterio.framework.view.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dalterio.framework.view.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项滚轮选择器：一级选项，或两级联动选项（第二级随第一级切换，如省份与城市）。
 * 选中位置由 {@link #returnData()} 交给 {@link OnOptionsSelectListener}。
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    /**
     * Second-level lists indexed by the first wheel's position; null for a single wheel.
     */
    private List<? extends List<?>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.decorView, builder.isDialog, builder.outSideCancelable,
                builder.layoutRes, builder.customListener);
        this.builder = builder;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options2Items = options2Items;
        // Each call replaces all wheels, so earlier wheels and their listeners are discarded.
        wheelsLayout.removeAllViews();
        wheel1 = addWheel();
        setItems(wheel1, texts(options1Items), builder.option1);
        wheel1.setWrapSelectorWheel(builder.cyclic1);
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = addWheel();
            // The builder's option2 is used only for this first fill; later changes to the first
            // wheel reset the second to 0.
            refreshSecond(builder.option2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshSecond(0);
                }
            });
        }
    }

    private void refreshSecond(int selected) {
        int index = wheel1.getValue();
        // An index past the end gives an empty list and so one blank entry; for example, three
        // first items and two lists leave the third blank.
        List<?> items = index < options2Items.size() ? options2Items.get(index) : null;
        setItems(wheel2, texts(items), selected);
        wheel2.setWrapSelectorWheel(builder.cyclic2);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // String.valueOf shows each item's toString, and "null" for a null item.
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    public void returnData() {
        // Nothing is reported before setPicker has built a first wheel.
        if (builder.listener == null || wheel1 == null) {
            return;
        }
        // With a single wheel the second index is 0; the third index is always 0 and no view is
        // passed.
        builder.listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private ViewGroup decorView;
        private boolean isDialog;
        private boolean outSideCancelable = true;
        private int layoutRes;
        private CustomListener customListener;
        private boolean cyclic1, cyclic2;
        private int option1, option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * The first two flags set the wrap of the two wheels at the next setPicker.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        /**
         * Positions are clamped to the list sizes when setPicker applies them.
         */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        /**
         * 行距倍数：滚轮用系统的 NumberPicker，行高由它决定，此值不起作用
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
