/*
 * Builds a single-column wheel of departure dates. init makes one Calendar per day, starting from
 * the current moment, plus a matching label list, and hands the labels to a non-cyclic WheelView
 * through an anonymous adapter. The wheel's current index is also the index into days, so every
 * getter reads the selected date through it. Each change of index reports year, month, day and
 * offset to the listener.
 */
package com.raldelia.driver.ui.widget.dhmpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 出发日期滚轮：从今天起往后 DAYS 天，一天一项（今天、明天、后天，其后为 "MM月dd日 周X"）。
 * 初始选中今天；滚动选中其他日期时通知 OnChangeListener。
 */
public class DatePicker extends LinearLayout {

    /** 可选的天数（含今天）。 */
    public static final int DAYS = 30;

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] NEAR = {"今天", "明天", "后天"};

    /**
     * Runs parallel to the labels: entry i is today plus i days, so wheel index i selects
     * days.get(i).
     */
    private final List<Calendar> days = new ArrayList<>();
    private WheelView wheel;
    private OnChangeListener onChangeListener;

    public DatePicker(Context context) {
        super(context);
        init(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        final List<String> labels = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            // Each day is cloned from the same start instant and moved by i days, so Calendar
            // handles month and year rollover. For example, starting on the 30th of a 31-day
            // month, i = 2 gives the 1st of the next month.
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            days.add(day);
            String date = String.format(Locale.CHINA, "%02d月%02d日 %s", day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH), WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            // Only the first NEAR.length entries get a word and a space in front of the date;
            // later entries show the date alone.
            labels.add(i < NEAR.length ? NEAR[i] + " " + date : date);
        }

        wheel = new WheelView(context);
        wheel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wheel.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return labels.size();
            }

            @Override
            public String getItem(int index) {
                return index >= 0 && index < labels.size() ? labels.get(index) : null;
            }

            @Override
            public int getMaximumLength() {
                int max = 0;
                for (String s : labels) {
                    max = Math.max(max, s.length());
                }
                return max;
            }
        });
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        // WheelView reports only real index changes, so change runs once per new selection. The
        // old and new values are ignored because the getters reread the wheel.
        wheel.addChangingListener((w, oldValue, newValue) -> change());
        addView(wheel);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void change() {
        if (onChangeListener != null) {
            onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOffset());
        }
    }

    public int getYear() {
        return days.get(wheel.getCurrentItem()).get(Calendar.YEAR);
    }

    /**
     * 月份，1–12。
     */
    public int getMonth() {
        return days.get(wheel.getCurrentItem()).get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return days.get(wheel.getCurrentItem()).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 选中日期距今天的天数，今天为 0。
     */
    public int getDayOffset() {
        return wheel.getCurrentItem();
    }

    /**
     * 日期更改事件监听器
     */
    public interface OnChangeListener {
        /**
         * @param year      年
         * @param month     月，1–12
         * @param day       日
         * @param dayOffset 距今天的天数，今天为 0
         */
        void onChange(int year, int month, int day, int dayOffset);
    }
}
