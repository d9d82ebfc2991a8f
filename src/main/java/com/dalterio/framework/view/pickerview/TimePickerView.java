/*
 * Date and time picker with six wheels, in the order year, month, day, hour, minute and second.
 * Each is shown or hidden by the builder's type flags and labelled by an optional suffix. The
 * starting date is clamped into the start and end bounds, and applyRanges sets each wheel's range
 * and value. Every wheel change rebuilds the date from all wheels and reapplies the ranges, so
 * later columns narrow at the bounds. returnData passes the selected moment to the listener.
 */
package com.dalterio.framework.view.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dalterio.framework.view.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间滚轮选择器：按 setType 显示年、月、日、时、分、秒中的几列，可选范围由 setRangDate 限定。
 * 选中的时间由 {@link #returnData()} 交给 {@link OnTimeSelectListener}。
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    /**
     * The bounds are taken from the builder without copying; applyRanges only reads them.
     */
    private final Calendar start;
    private final Calendar end;
    /**
     * Indexed like FIELDS, which is the order that applyRanges and selected rely on.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private TimePickerView(Builder builder) {
        super(builder.context, builder.decorView, builder.isDialog, builder.outSideCancelable,
                builder.layoutRes, builder.customListener);
        this.builder = builder;
        // Without a range, the bounds are midnight on 1 January of 1900 and of 2100.
        start = builder.startDate != null ? builder.startDate : yearStart(1900);
        end = builder.endDate != null ? builder.endDate : yearStart(2100);
        // A copy, because applyRanges changes the calendar it is given.
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The whole date is rebuilt from all wheels, so a change in one column can move
                // the ranges of the columns after it.
                applyRanges(selected());
            }
        };
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            final String label = builder.labels[i];
            if (label != null && label.length() > 0) {
                wheels[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        // For example, value 5 with label "m" shows as "5m".
                        return value + label;
                    }
                });
            }
            wheels[i].setOnValueChangedListener(onChange);
            // Hidden wheels keep their values and still feed selected(), so a hidden column holds
            // the clamped starting value.
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        applyRanges(date);
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so the result has no leftover time or milliseconds.
        calendar.clear();
        calendar.set(year, 0, 1);
        return calendar;
    }

    /**
     * 各列的范围：越靠后的列，只有前面各列都落在范围边界上时才受起止时间限制
     */
    private void applyRanges(Calendar value) {
        // True while every earlier column sits exactly on the start or end bound, and only then is
        // this column limited by that bound.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            // For example, with start 2020-03-15 and value 2020-03-20, the day column runs from 15
            // to 31, and the hour column is not limited because day 20 is past the bound.
            int min = atStart ? start.get(field) : value.getActualMinimum(field);
            int max = atEnd ? end.get(field) : value.getActualMaximum(field);
            if (i == 0) {
                min = start.get(field);
                max = end.get(field);
            }
            int v = Math.max(min, Math.min(value.get(field), max));
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                // The day is kept within the new month, e.g. 31 January becomes 28 February.
                int day = value.get(Calendar.DAY_OF_MONTH);
                // Setting day 1 first stops a lenient Calendar from rolling into the next month
                // when the month changes.
                value.set(Calendar.DAY_OF_MONTH, 1);
                value.set(field, v);
                value.set(Calendar.DAY_OF_MONTH, Math.min(day, value.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                value.set(field, v);
            }
            // Calendar months are 0-based, so the month wheel shows them plus 1, from 1 to 12.
            setRange(wheels[i], field == Calendar.MONTH ? min + 1 : min, field == Calendar.MONTH ? max + 1 : max,
                    field == Calendar.MONTH ? v + 1 : v);
            atStart = atStart && v == min;
            // Earlier columns are set on value first, so getActualMaximum for the day sees the
            // chosen year and month.
            atEnd = atEnd && v == max;
        }
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        // Cleared so that the fields the wheels do not cover, such as milliseconds, are zero.
        calendar.clear();
        calendar.set(Calendar.YEAR, wheels[0].getValue());
        calendar.set(Calendar.MONTH, wheels[1].getValue() - 1);
        // For example, wheels reading 30 February give 28, or 29 in a leap year.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), maxDay));
        calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        calendar.set(Calendar.MINUTE, wheels[4].getValue());
        calendar.set(Calendar.SECOND, wheels[5].getValue());
        return calendar;
    }

    @Override
    public void returnData() {
        if (builder.listener != null) {
            // The listener receives a Date for the selected moment in the default time zone, and a
            // null view.
            builder.listener.onTimeSelect(selected().getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private ViewGroup decorView;
        private boolean isDialog;
        private boolean outSideCancelable = true;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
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
         * 年、月、日、时、分、秒各列是否显示
         */
        public Builder setType(boolean[] type) {
            // Read by index from 0 to 5 in the constructor, where true shows the matching column.
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Both bounds are used as given and are only read; when omitted, the 1900 and 2100
         * defaults apply.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 行距倍数：滚轮用系统的 NumberPicker，行高由它决定，此值不起作用
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
