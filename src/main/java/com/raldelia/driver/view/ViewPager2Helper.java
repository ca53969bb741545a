/*
 * Connects a ViewPager2 to a MagicIndicator. It registers a page-change callback that passes
 * scroll offsets, selections and scroll-state changes on unchanged, then syncs the indicator to
 * the page already shown.
 */
package com.raldelia.driver.view;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 把 ViewPager2 的翻页事件转给 MagicIndicator（库里只有 ViewPager 版的 ViewPagerHelper）。
 */
public class ViewPager2Helper {

    /**
     * The callback is never unregistered here, so the link lasts as long as the pager keeps it.
     * Binding the same pager twice sends each event twice.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The indicator starts on the page the pager already shows.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
