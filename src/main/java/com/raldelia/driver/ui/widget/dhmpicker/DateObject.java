/*
 * Holds one entry of an hour or minute wheel. The constructor wraps the field that matters into
 * range and builds the two-digit label once. The getters only return the stored values.
 */
package com.raldelia.driver.ui.widget.dhmpicker;

import java.util.Locale;

/**
 * 时间滚轮的一项：小时项或分钟项。
 * 调用方按"当前时间往后数"传入未归一的值（小时可到 47，分钟可到 110），这里把小时归到 0–23、
 * 分钟归到 0–59，getHour/getMinute 和显示文字都用归一后的值。
 */
public class DateObject {

    private final int hour;
    private final int minute;
    private final boolean isHour;
    private final String listItem;

    /**
     * @param hour   小时（分钟项传 -1）
     * @param minute 分钟（小时项传 -1）
     * @param isHour true 为小时项，false 为分钟项
     */
    public DateObject(int hour, int minute, boolean isHour) {
        this.isHour = isHour;
        this.hour = isHour ? normalise(hour, 24) : hour;
        this.minute = isHour ? minute : normalise(minute, 60);
        this.listItem = isHour
                ? String.format(Locale.CHINA, "%02d时", this.hour)
                : String.format(Locale.CHINA, "%02d分", this.minute);
    }

    private static int normalise(int value, int range) {
        // Adding range before the second modulo keeps negative input in range: with range 24, 47
        // gives 23 and -1 also gives 23.
        return ((value % range) + range) % range;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isHour() {
        return isHour;
    }

    /**
     * 滚轮上显示的文字，如 "09时"、"30分"。
     */
    public String getListItem() {
        return listItem;
    }
}
