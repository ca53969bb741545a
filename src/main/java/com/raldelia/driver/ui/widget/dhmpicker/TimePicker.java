/*
 * Builds two cyclic wheels, one for hours and one for minutes in steps of ten, both seeded from
 * the current time. It calls the listener with the chosen hour and minute whenever either wheel
 * changes. The values reported come from the DateObject lists at each wheel's current index.
 */
package com.raldelia.driver.ui.widget.dhmpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePicker extends LinearLayout {
    private ArrayList<DateObject> hourList, minuteList;
    private WheelView hours, mins;

    private OnChangeListener onChangeListener;
    /**
     * Read once in init to seed the lists. After that it receives the wheel indices from the
     * change listeners.
     */
    private Calendar calendar = Calendar.getInstance();

    public TimePicker(Context context) {
        super(context);
        init(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = calendar.get(Calendar.MINUTE);
        // Rounds the minute down to a ten and adds ten, so 14:37 gives 30 + 10 = 40.
        int currentMinutes = currentMinute / 10 * 10+10;


        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Hour entries start one above the current hour and are not wrapped here, so at hour
            // 14 the values passed are 15 through 38.
            DateObject d = new DateObject(currentHour+i+1, -1, true);
            hourList.add(d);
        }
        for (int i = 0; i < 60; i += 10) {
            // There are six minute entries starting at the rounded minute, so 14:37 gives 40, 50,
            // 60, 70, 80 and 90.
            DateObject d = new DateObject(-1, currentMinutes+i, false);
            minuteList.add(d);
        }

        hours = new WheelView(context);
        LayoutParams params = new LayoutParams(120, LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,15,0);
        hours.setLayoutParams(params);
        hours.setAdapter(new StringWheelAdapter(hourList, hourList.size()));
        hours.setVisibleItems(5);
        // With cyclic scrolling the wheel wraps from its last item to its first.
        hours.setCyclic(true);
        hours.addChangingListener(onHoursChangedListener);
        addView(hours);

        mins = new WheelView(context);
        params = new LayoutParams(120, LayoutParams.WRAP_CONTENT);
        mins.setLayoutParams(params);
        mins.setAdapter(new StringWheelAdapter(minuteList, minuteList.size()));
        mins.setVisibleItems(5);
        mins.setCyclic(true);
        mins.addChangingListener(onMinsChangedListener);
        addView(mins);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onChange(int hour, int min);
    }



    /**
     * The calendar hour is set to the wheel index newValue. change() still reports the hour from
     * hourList.
     */
    private OnWheelChangedListener
            onHoursChangedListener =  (wheel, oldValue, newValue) ->
    {  calendar.set(Calendar.HOUR_OF_DAY, newValue); change();  };

    private OnWheelChangedListener
            onMinsChangedListener =  (wheel, oldValue, newValue) ->
    {   calendar.set(Calendar.MINUTE, newValue); change();  };


    private void change() {
        if (onChangeListener != null) {
            onChangeListener.onChange(getHourOfDay(), getMinute());
        }
    }

    /**
     * Returns the stored hour of the selected entry, so the first item at 14:xx gives 15.
     */
    public int getHourOfDay() {
        return hourList.get(hours.getCurrentItem()).getHour();
    }

    /**
     * Returns the stored minute of the selected entry, so the first item at 14:37 gives 40.
     */
    public int getMinute() {
        return minuteList.get(mins.getCurrentItem()).getMinute();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
