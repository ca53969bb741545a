/*
 * Presents a list of DateObject entries to a WheelView, using each entry's label as the row text.
 * The count is capped at length, so entries past it are neither shown nor measured.
 */
package com.raldelia.driver.ui.widget.dhmpicker;

import java.util.ArrayList;

/**
 * 时间滚轮的数据：每项显示 DateObject 的文字。
 */
public class StringWheelAdapter implements WheelAdapter {

    private final ArrayList<DateObject> list;
    private final int length;

    /**
     * @param list   滚轮条目
     * @param length 显示的条目数，调用方都传整个列表的大小
     */
    public StringWheelAdapter(ArrayList<DateObject> list, int length) {
        // A null list becomes an empty one, so every method still works and reports no items.
        this.list = list == null ? new ArrayList<DateObject>() : list;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, Math.min(length, list.size()));
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return list.get(index).getListItem();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, list.get(i).getListItem().length());
        }
        return max;
    }
}
