// Stand-in for zhpan BannerViewPager 3.x: a RelativeLayout holding a ViewPager2 of the adapter's pages and a row of page marks (rounded unless style DASH; the checked mark slides unless slide mode NORMAL); no auto-play and no endless loop.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private final ViewPager2 viewPager;
    private final IndicatorView indicatorView;
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    /** IndicatorSlideMode.NORMAL: the checked mark jumps; any other mode slides it with the page. */
    private static final int SLIDE_MODE_NORMAL = 0;
    /** IndicatorStyle.DASH: square marks; other styles are rounded. */
    private static final int STYLE_DASH = 2;

    private final ViewPager2.OnPageChangeCallback indicatorCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            indicatorView.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            indicatorView.onPageScrolled(position, 0f);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = BannerUtils.dp2px(10);
        addView(indicatorView, lp);
        viewPager.registerOnPageChangeCallback(indicatorCallback);
    }

    /** When the owner is destroyed the page callbacks are released. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    for (ViewPager2.OnPageChangeCallback c : callbacks) {
                        viewPager.unregisterOnPageChangeCallback(c);
                    }
                    callbacks.clear();
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        // The library's worm, scale and colour modes each have their own animation; this stub
        // gives all of them the same plain slide.
        indicatorView.slide = slideMode != SLIDE_MODE_NORMAL;
        indicatorView.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicatorView.rounded = style != STYLE_DASH;
        indicatorView.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicatorView.gap = gap;
        indicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicatorView.markHeight = height;
        indicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorView.normalColor = normalColor;
        indicatorView.checkedColor = checkedColor;
        indicatorView.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicatorView.normalWidth = normalWidth;
        indicatorView.checkedWidth = checkedWidth;
        indicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> bannerAdapter) {
        adapter = bannerAdapter;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void create() {
        create(new ArrayList<T>());
    }

    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setData(data);
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
        int size = adapter.getListSize();
        indicatorView.pageCount = size;
        indicatorView.setVisibility(size > 1 ? VISIBLE : GONE);
        indicatorView.requestLayout();
        indicatorView.onPageScrolled(Math.min(viewPager.getCurrentItem(), Math.max(0, size - 1)), 0f);
    }

    public List<T> getData() {
        return adapter == null ? new ArrayList<T>() : adapter.getData();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    /** The row of page marks: the current page's mark in the checked colour and width. */
    private static final class IndicatorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int pageCount;
        int gap = BannerUtils.dp2px(8);
        int markHeight = BannerUtils.dp2px(4);
        int normalWidth = BannerUtils.dp2px(8);
        int checkedWidth = BannerUtils.dp2px(8);
        int normalColor = 0xFFCCCCCC;
        int checkedColor = 0xFF2196F3;
        boolean slide;
        boolean rounded = true;
        private int current;
        private float offset;

        IndicatorView(Context context) {
            super(context);
        }

        void onPageScrolled(int position, float positionOffset) {
            current = position;
            offset = positionOffset;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = pageCount <= 0 ? 0 : (pageCount - 1) * (normalWidth + gap) + checkedWidth;
            setMeasuredDimension(width, markHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = rounded ? markHeight / 2f : 0f;
            int shown = offset < 0.5f ? current : current + 1;
            float x = 0;
            for (int i = 0; i < pageCount; i++) {
                boolean checked = !slide && i == shown;
                int w = checked ? checkedWidth : normalWidth;
                paint.setColor(checked ? checkedColor : normalColor);
                rect.set(x, 0, x + w, markHeight);
                canvas.drawRoundRect(rect, radius, radius, paint);
                x += w + gap;
            }
            if (slide && pageCount > 0) {
                float start = current * (normalWidth + gap) + offset * (normalWidth + gap);
                paint.setColor(checkedColor);
                rect.set(start, 0, start + checkedWidth, markHeight);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }
}
