/*
 * Presents a list of TimetableBean entries to a WheelView, using each bean's getListItem text as
 * the row label.
 */
package com.raldelia.driver.ui.widget.dhmpicker;

import com.raldelia.driver.bean.TimetableBean;

import java.util.ArrayList;

/**
 * 时刻表滚轮的数据：每项显示 "出发~接客" 时间段。
 */
public class TimetableWheelAdapter implements WheelAdapter {

    private final ArrayList<TimetableBean> list;
    private final int length;

    /**
     * @param list   时刻表条目
     * @param length 条目文字的最小宽度（字符数），滚轮按它和最长条目中较大的一个定宽
     */
    public TimetableWheelAdapter(ArrayList<TimetableBean> list, int length) {
        this.list = list == null ? new ArrayList<TimetableBean>() : list;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < list.size()) {
            return list.get(index).getListItem();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Starting from length makes it a floor. With length 12 and a longest label of 9
        // characters, the result is 12. Null labels are skipped.
        int max = length;
        for (TimetableBean bean : list) {
            String item = bean.getListItem();
            if (item != null) {
                max = Math.max(max, item.length());
            }
        }
        return max;
    }
}
