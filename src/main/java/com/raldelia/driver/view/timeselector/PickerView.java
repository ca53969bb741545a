package com.raldelia.driver.view.timeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldelia.driver.ui.widget.dhmpicker.OnWheelScrollListener;
import com.raldelia.driver.ui.widget.dhmpicker.WheelAdapter;
import com.raldelia.driver.ui.widget.dhmpicker.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮（年、月、日等一列）：用户滑动停稳后回调 OnSelectListener.onSelect(this, 选中文字)；
 * setSelected 等代码设置不回调。
 */
public class PickerView extends WheelView {

    private final List<String> mDataList = new ArrayList<>();
    private boolean mCanScroll = true;
    private OnSelectListener mOnSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Only the settled value is reported.
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (mOnSelectListener != null && !mDataList.isEmpty()) {
                    mOnSelectListener.onSelect(PickerView.this, mDataList.get(getCurrentItem()));
                }
            }
        });
    }

    private final WheelAdapter mAdapter = new WheelAdapter() {
        @Override
        public int getItemsCount() {
            return mDataList.size();
        }

        @Override
        public String getItem(int index) {
            return index >= 0 && index < mDataList.size() ? mDataList.get(index) : null;
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            for (String s : mDataList) {
                max = Math.max(max, s == null ? 0 : s.length());
            }
            return max;
        }
    };

    /**
     * 设置数据；列表被复制，之后调用方再改原列表不影响显示。选中项回到第一项。
     */
    public void setDataList(List<String> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        setAdapter(mAdapter);
    }

    public List<String> getDataList() {
        return new ArrayList<>(mDataList);
    }

    /**
     * 选中第 index 项（超出范围时取最近的一项）。
     */
    public void setSelected(int index) {
        setCurrentItem(index);
    }

    /**
     * 选中与 text 相同的一项；没有时不变。
     */
    public void setSelected(String text) {
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public String getSelected() {
        return mDataList.isEmpty() ? null : mDataList.get(getCurrentItem());
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canLoop) {
        setCyclic(canLoop);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * 数据刷新后的提示动画：淡出再淡入。
     */
    public void startAnim() {
        animate().cancel();
        setAlpha(0.3f);
        animate().alpha(1f).setDuration(200).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mCanScroll && super.onTouchEvent(event);
    }

    /**
     * 选中回调
     */
    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }
}
