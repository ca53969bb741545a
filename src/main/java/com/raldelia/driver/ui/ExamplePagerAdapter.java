/*
 * Backs a ViewPager with one centred text page per title, and answers getPageTitle from the same
 * list, so a page's text and its tab label always match.
 */
package com.raldelia.driver.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 只带标题的 ViewPager 页：每页是一个显示标题的 TextView，配合 MagicIndicator 做标签切换。
 * 标题在构造时复制，调用方之后清空或改写原列表不影响已设置的页数（改标题时重新建 adapter）。
 */
public class ExamplePagerAdapter extends PagerAdapter {

    /**
     * Never null and private to the adapter, so getCount and both lookups read a list no outside
     * code can change.
     */
    private final List<String> mDataList;

    public ExamplePagerAdapter(List<String> dataList) {
        mDataList = dataList == null ? new ArrayList<String>() : new ArrayList<>(dataList);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the TextView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        // PagerAdapter does not attach pages itself, so the view is added here and removed again
        // in destroyItem.
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }
}
