/*
 * Shows a list of TimetableBean entries in one non-cyclic wheel, five rows high. It reports the
 * selected entry's item text, depart, pick and back flag to a listener on every wheel change.
 * setDateList builds a new wheel each time it is called. The getters and change() use the wheel's
 * current index to read from dateList, which is the same list the adapter was built from.
 */
package com.raldelia.driver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raldelia.driver.bean.TimetableBean;
import com.raldelia.driver.ui.widget.dhmpicker.OnWheelChangedListener;
import com.raldelia.driver.ui.widget.dhmpicker.TimetableWheelAdapter;
import com.raldelia.driver.ui.widget.dhmpicker.WheelView;
import com.raldelia.driver.utils.ToastUtil;

import java.util.ArrayList;

public class TimetablePicker extends LinearLayout {
    /**
     * This is null until setDateList gets a non-empty list, and it is replaced on each later call.
     */
    private WheelView newDays;

    private OnChangeListener onChangeListener;
    private ArrayList<TimetableBean> dateList = new ArrayList<>();

    public TimetablePicker(Context context) {
        super(context);
    }

    public TimetablePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen. The wheel of an
     * earlier list is removed. An empty list shows a toast and builds no wheel, and the getters
     * then have no wheel to read.
     */
    public void setDateList(Context context, ArrayList<TimetableBean> list, boolean istoday, boolean back) {
        removeView(newDays);
        dateList.clear();
        dateList.addAll(list);
        if (dateList.size() <= 0) {
            ToastUtil.showToast("没有符合的时刻表");
            return;
        }
        newDays = new WheelView(context);
        // The wheel has a fixed width of 580 pixels and a right margin of 20.
        LayoutParams params = new LayoutParams(580, LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,20,0);
        newDays.setLayoutParams(params);
        newDays.setAdapter(new TimetableWheelAdapter(dateList,7));
        newDays.setVisibleItems(5);
        newDays.setCyclic(false);
        newDays.addChangingListener(onDaysChangedListener);
        addView(newDays);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onChange(String str, String depart, String pick, boolean isBack);
    }

    /**
     * This listener is created once, with the picker, and added to each new wheel, so every
     * rebuilt wheel reports through change().
     */
    private OnWheelChangedListener onDaysChangedListener =   (wheel, oldValue, newValue) ->   change();

    private void change() {
        if (onChangeListener != null) {
            // The same current index is read four times, once for each field of the selected
            // TimetableBean.
            onChangeListener.onChange(dateList.get(newDays.getCurrentItem()).getListItem(),dateList.get(newDays.getCurrentItem()).getDepart(), dateList.get(newDays.getCurrentItem()).getPick(), dateList.get(newDays.getCurrentItem()).isBack());
        }
    }
    /**
     * Indexes dateList by the wheel's current item. These getters need a wheel built from a
     * non-empty list.
     */
    public String getDes() {
        return dateList.get(newDays.getCurrentItem()).getListItem();
    }

    public String getDepart() {
        return dateList.get(newDays.getCurrentItem()).getDepart();
    }

    public String getPick() {
        return dateList.get(newDays.getCurrentItem()).getPick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
