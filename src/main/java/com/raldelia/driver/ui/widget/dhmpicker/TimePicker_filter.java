/*
 * Builds an hour and minute picker as a horizontal row of two WheelView children. Each wheel is
 * backed by a StringWheelAdapter over a list of DateObject entries. The constructor fills both
 * lists from the current clock time, and setHourAndMins later replaces the lists and adapters for
 * a chosen day and for start or end mode. Scrolling either wheel fires a changing listener that
 * calls change, which reads the selected entries back from hourList and minuteList by wheel index
 * and passes them to the registered OnChangeListener.
 */
package com.raldelia.driver.ui.widget.dhmpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePicker_filter extends LinearLayout {

    private WheelView hours;
    private WheelView mins;
    private ArrayList<DateObject> hourList;
    private ArrayList<DateObject> minuteList;
    private StringWheelAdapter stringWheelAdapter;
    private StringWheelAdapter stringWheelAdapter_;

    /**
     * Read once in init for the current time. After that the wheel listeners write into it, but
     * reported times come from the lists.
     */
    private Calendar calendar = Calendar.getInstance();

    private OnChangeListener onChangeListener;

    public TimePicker_filter(Context context) {
        super(context);
        init(context);
    }

    public TimePicker_filter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after the field initializers, so calendar and both wheel listeners already exist when
     * it attaches them.
     */
    private void init(Context context) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Rounds the current minute down to a multiple of ten and adds ten, so 37 becomes 40. The
        // minute loop below then yields six entries stepping by ten from there.
        int mm = (min / 10) * 10 + 10;
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        // Gives 24 - hour entries, from hour + 1 through 24. At hour 21 they are 22, 23 and 24.
        for (int i = 0; i + hour < 24; i++) {
            DateObject dateObject = new DateObject(i + hour+1, -1, true);

            hourList.add(dateObject);
        }
        for (int i = 0; i < 60; i = i + 10) {
            DateObject dateObject = new DateObject(-1, i + mm, false);

            minuteList.add(dateObject);
        }
        hours = new WheelView(context);
        LayoutParams layoutParams = new LayoutParams(120, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 15, 0);
        hours.setLayoutParams(layoutParams);
        stringWheelAdapter = new StringWheelAdapter(hourList, hourList.size());
        hours.setAdapter(stringWheelAdapter);
        hours.setVisibleItems(5);
        hours.setCyclic(false);
        hours.addChangingListener(onHoursChangedListener);
        addView(hours);

        mins = new WheelView(context);

        mins.setLayoutParams(new LayoutParams(120, LayoutParams.WRAP_CONTENT));
        stringWheelAdapter_ = new StringWheelAdapter(minuteList, minuteList.size());
        mins.setAdapter(stringWheelAdapter_);
        mins.setVisibleItems(5);
        mins.setCyclic(true);
        mins.addChangingListener(onMinsChangedListener);
        addView(mins);
    }

    /**
     * hour and min are the reference time. Hours offered start after hour, and minutes start at
     * min for a start time or at min + 10 for an end time.
     */
    public void setHourAndMins(int hour, int min, boolean isNowDay,boolean isStartTime) {

        if (isNowDay) {
            hourList = new ArrayList<>();
            minuteList = new ArrayList<>();
            if (isStartTime){
                // For a start time, only a minute of exactly 60 rolls into the next hour. Hour 23
                // is excluded so the hour list keeps one entry instead of none.
                if (min == 60&&hour!=23) {
                    hour = hour + 1;
                }
            }else{
                // For an end time, 50 or more rolls over. For example, 14:50 becomes hour 15, so
                // the hours offered run from 16 to 24.
                if (min >= 50&&hour!=23) {
                    hour = hour + 1;
                }
            }

            for (int i = 0; i + hour < 24; i++) {
                DateObject dateObject = new DateObject(i + hour+1, -1, true);

                hourList.add(dateObject);
            }
            if (isStartTime) {
                for (int i = 0; i < 60; i = i + 10) {
                    DateObject dateObject = new DateObject(-1, i + min, false);

                    minuteList.add(dateObject);
                }
            }else{
                for (int i = 0; i < 60; i = i + 10) {
                    // End-time minutes start ten past min, so min 20 gives 30 up to 80.
                    DateObject dateObject = new DateObject(-1, i + min+10, false);

                    minuteList.add(dateObject);
                }
            }
            stringWheelAdapter = new StringWheelAdapter(hourList, hourList.size());
            hours.setAdapter(stringWheelAdapter);
            hours.setCyclic(false);
            stringWheelAdapter_ = new StringWheelAdapter(minuteList, minuteList.size());
            // Only the adapter is swapped here, so the minute wheel keeps the cyclic setting from
            // init.
            mins.setAdapter(stringWheelAdapter_);
        } else {
            if (isStartTime) {
                hourList = new ArrayList<>();
                minuteList = new ArrayList<>();
                // On another day, a start time offers all 24 entries, hour + 1 through hour + 24,
                // on a wrapping wheel.
                for (int i = 0; i < 24; i++) {
                    DateObject dateObject = new DateObject(i + hour+1, -1, true);
                    hourList.add(dateObject);
                }
                for (int i = 0; i < 60; i = i + 10) {
                    DateObject dateObject = new DateObject(-1, i + min, false);

                    minuteList.add(dateObject);
                }
                stringWheelAdapter = new StringWheelAdapter(hourList, hourList.size());
                hours.setAdapter(stringWheelAdapter);
                hours.setCyclic(true);
                stringWheelAdapter_ = new StringWheelAdapter(minuteList, minuteList.size());
                mins.setAdapter(stringWheelAdapter_);
            } else {
                hourList = new ArrayList<>();
                minuteList = new ArrayList<>();
                // Same as the end-time branch for today: it rolls over at 50 or more, and hours
                // stop at 24 on a wheel that does not wrap.
                if (min >= 50&&hour!=23) {
                    hour = hour + 1;
                }
                for (int i = 0; i + hour < 24; i++) {
                    DateObject dateObject = new DateObject(i + hour+1, -1, true);
                    hourList.add(dateObject);
                }
                for (int i = 0; i < 60; i = i + 10) {
                    DateObject dateObject = new DateObject(-1, i + min+10, false);

                    minuteList.add(dateObject);
                }
                stringWheelAdapter = new StringWheelAdapter(hourList, hourList.size());
                hours.setAdapter(stringWheelAdapter);
                hours.setCyclic(false);
                stringWheelAdapter_ = new StringWheelAdapter(minuteList, minuteList.size());
                mins.setAdapter(stringWheelAdapter_);
            }
        }

    }


    private OnWheelChangedListener onHoursChangedListener = (wheel, oldValue, newValue) -> {
        // Stores the wheel index, not the displayed hour. change looks up the displayed value in
        // hourList instead.
        calendar.set(Calendar.HOUR_OF_DAY, newValue);
        change();
    };

    private OnWheelChangedListener onMinsChangedListener = (wheel, oldValue, newValue) -> {
        calendar.set(Calendar.MINUTE, newValue);
        change();
    };

    /**
     * 设置事件监听器
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void change() {
        if (onChangeListener != null) {
            onChangeListener.onChange(getHourOfDay(), getMinute());
        }
    }

    public int getHourOfDay() {
        // Depends on hourList being the list the current adapter was built from. Every rebuild
        // keeps this true by replacing both together.
        return hourList.get(hours.getCurrentItem()).getHour();
    }

    public int getMinute() {
        return minuteList.get(mins.getCurrentItem()).getMinute();
    }

    /**
     * 时间更改事件监听器
     */
    public interface OnChangeListener {
        /**
         * Receives the list values for the selected entries, not wheel indexes, after either wheel
         * scrolls.
         */
        void onChange(int hour, int minute);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
