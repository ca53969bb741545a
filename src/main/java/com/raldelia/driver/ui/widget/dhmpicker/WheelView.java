/*
 * Draws adapter rows stacked around a centre row and moves them in response to drags, flings and
 * taps. Every movement goes through doScroll, which adds to offset. Each time offset passes half a
 * row, doScroll steps currentItem by one and takes a row height back out of offset, so the current
 * item is the row nearest the centre line. Flings and row animations run on a Scroller that the
 * animator Runnable polls every frame. Motion that stops off-centre is finished by justify, and
 * the scrolling flag gives each motion one start and one finish notice.
 */
package com.raldelia.driver.ui.widget.dhmpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列 adapter 的条目，中间一行为当前选中项。
 * 拖动、惯性滑动或点击上下行都会让最靠近中线的条目成为当前项，每次变化通知
 * OnWheelChangedListener；滚动开始和停稳时通知 OnWheelScrollListener。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int TEXT_SIZE_SP = 17;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_LINE = 0xFFE6E6E6;
    /**
     * Base length in milliseconds of a row animation; scrollRows adds 50 ms per row, counting at
     * most six rows.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    /** 内容相对当前项的偏移（像素），手指向下拖为正。 */
    private float offset;
    private boolean scrolling;
    /**
     * Set while a scrollRows animation runs. When that animation ends, offset is snapped to 0
     * instead of justifying again, and reaching a bound does not cut the animation short.
     */
    private boolean justifying;
    /**
     * Scroller position from the previous frame. The animator applies only the difference, so
     * every new animation resets it to 0.
     */
    private int lastScrollerY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final Scroller scroller;

    /**
     * Both lists are copied before each notification, so a listener may add or remove listeners
     * while it is being called.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        setClickable(true);
    }

    public void setAdapter(WheelAdapter adapter) {
        // A new data set starts at its first entry, so getCurrentItem always indexes the list
        // behind the adapter.
        scroller.forceFinished(true);
        removeCallbacks(animator);
        justifying = false;
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        finishScrolling();
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        // An odd count keeps one row exactly on the centre line.
        visibleItems = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are clamped otherwise.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, index 12 becomes 2 on a cyclic wheel and 9 otherwise. Index -1 becomes 9
        // on a cyclic wheel and 0 otherwise.
        index = cyclic ? wrap(index) : Math.max(0, Math.min(count - 1, index));
        if (animated) {
            // delta counts the rows to move. On a cyclic wheel of 10 items, going from 9 to 1
            // gives -8, which the checks below turn into +2, so the wheel rolls forward through 0.
            int delta = index - currentItem;
            if (cyclic) {
                // The shorter way round.
                if (delta > count / 2) delta -= count;
                if (delta < -count / 2) delta += count;
            }
            scrollRows(delta);
            return;
        }
        // A jump cancels any running fling or animation and clears offset first, so the animator
        // cannot move the wheel away from the new index later.
        scroller.forceFinished(true);
        removeCallbacks(animator);
        justifying = false;
        offset = 0;
        changeCurrent(index);
        finishScrolling();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    /**
     * Needs at least one item, because the count is the divisor.
     */
    private int wrap(int index) {
        int count = itemsCount();
        return ((index % count) + count) % count;
    }

    /** Index shown at currentItem + delta, or -1 when that row is empty. */
    private int indexAt(int position) {
        int count = itemsCount();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return wrap(position);
        }
        // On a non-cyclic wheel of 10 items, positions -1 and 10 are the empty rows above the
        // first entry and below the last.
        return position >= 0 && position < count ? position : -1;
    }

    private int defaultItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Row height used before layout: the text's line height times 2.2, rounded up. For
        // example, a 20 px line gives 44 px.
        return (int) Math.ceil((fm.descent - fm.ascent) * 2.2f);
    }

    private int itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // After layout, the content height is split evenly: 500 px over 5 rows gives 100 px per
        // row.
        return h > 0 ? Math.max(1, h / visibleItems) : defaultItemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        int count = itemsCount();
        for (int i = 0; i < count; i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                widest = Math.max(widest, textPaint.measureText(item));
            }
        }
        if (adapter != null) {
            // getMaximumLength counts characters. It is turned into pixels using the width of the
            // digit 0, and the wider of that and the widest measured label is used.
            widest = Math.max(widest, adapter.getMaximumLength() * textPaint.measureText("0"));
        }
        int padH = (int) (textPaint.getTextSize());
        int wantW = (int) Math.ceil(widest) + padH * 2 + getPaddingLeft() + getPaddingRight();
        // The wanted height uses the font-based row height, because the real row height only
        // follows from the final height.
        int wantH = defaultItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantW, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantH, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        canvas.drawLine(left, centerY - h / 2f, right, centerY - h / 2f, linePaint);
        canvas.drawLine(left, centerY + h / 2f, right, centerY + h / 2f, linePaint);

        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textCenter = (fm.ascent + fm.descent) / 2f;
        // One extra row is drawn above and below the visible ones, so rows sliding in at the edges
        // appear before they reach the clip. With 5 visible rows, positions -3 to 3 are drawn.
        int half = visibleItems / 2 + 1;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        for (int i = -half; i <= half; i++) {
            int index = indexAt(currentItem + i);
            if (index < 0) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * h + offset;
            // distance is 0 on the centre line and reaches 1 at three and a half rows away when
            // half is 3. Alpha then falls from 255 to 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * (half + 0.5f)));
            // A row uses the selected colour while it is within half a row of the centre line.
            // setAlpha must come after this, because setColor also replaces the alpha.
            textPaint.setColor(Math.abs(y - centerY) < h / 2f ? COLOR_SELECTED : COLOR_NORMAL);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(text, centerX, y - textCenter, textPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The wheel keeps the gesture, so a scrolling parent does not take it over.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release with no fling running settles the wheel now. If this release started a fling,
        // the animator settles the wheel when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch down stops a running fling or animation where it is, so the finger catches
            // the wheel. Clearing justifying keeps the stopped animation from being treated as a
            // finished row animation.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
                removeCallbacks(animator);
            }
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the old position minus the new one, so it is negated to make a downward
            // drag positive, as offset expects.
            doScroll(-distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollerY = 0;
            justifying = false;
            // The fling starts at 0 with very wide bounds. Movement comes from the per-frame
            // differences, and the non-cyclic ends are enforced by doScroll and atBound instead.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
            postOnAnimation(animator);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on a row above or below the centre brings that row to the centre.
            float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            // Rounds the tap's distance from the centre to whole rows. With 100 px rows, a tap 160
            // px below the centre gives 2, which scrolls two rows forward.
            int rows = Math.round((e.getY() - centerY) / itemHeight());
            if (rows != 0 && indexAt(currentItem + rows) >= 0) {
                scrollRows(rows);
            }
            performClick();
            return true;
        }
    };

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Animates the wheel by whole rows (positive rows move to later items) and ends with a row on
     * the centre line; 0 rows only settles the current offset.
     */
    private void scrollRows(int rows) {
        startScrolling();
        scroller.forceFinished(true);
        removeCallbacks(animator);
        lastScrollerY = 0;
        justifying = true;
        // The distance moves the content by -rows rows and also cancels the current offset. With
        // rows 1, 100 px rows and an offset of 30, the distance is -130, so the next row ends on
        // the centre with offset 0.
        int distance = Math.round(-rows * itemHeight() - offset);
        // One row takes 250 ms. Ten rows take 500 ms, because the extra time stops growing after
        // six rows.
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION + 50 * Math.min(Math.abs(rows), 6));
        postOnAnimation(animator);
    }

    private void doScroll(float dy) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        offset += dy;
        int h = itemHeight();
        int item = currentItem;
        // Each pass moves one row earlier and keeps offset within half a row; a non-cyclic wheel
        // stops at its first entry.
        while (offset > h / 2f) {
            if (!cyclic && item <= 0) {
                break;
            }
            item = cyclic ? wrap(item - 1) : item - 1;
            offset -= h;
        }
        while (offset < -h / 2f) {
            if (!cyclic && item >= count - 1) {
                break;
            }
            item = cyclic ? wrap(item + 1) : item + 1;
            offset += h;
        }
        if (!cyclic) {
            // The first and the last entry cannot be pulled away from the centre line.
            if (item == 0 && offset > 0) {
                offset = 0;
            }
            if (item == count - 1 && offset < 0) {
                offset = 0;
            }
        }
        // Listeners hear the net change once per call, so a fast frame that crosses several rows
        // reports a single jump.
        changeCurrent(item);
        invalidate();
    }

    /**
     * True only when a non-cyclic wheel rests exactly on its first or last entry, which is where
     * doScroll clamps offset to 0.
     */
    private boolean atBound() {
        int count = itemsCount();
        return !cyclic && offset == 0 && (currentItem == 0 || currentItem == count - 1);
    }

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int dy = y - lastScrollerY;
            lastScrollerY = y;
            if (dy != 0) {
                doScroll(dy);
            }
            // A fling that reaches a non-cyclic end stops there at once. Row animations are
            // exempt, because they already end on a row.
            if (!justifying && more && atBound() && dy != 0) {
                scroller.forceFinished(true);
                more = false;
            }
            if (more) {
                postOnAnimation(this);
            } else if (justifying) {
                justifying = false;
                offset = 0;
                invalidate();
                finishScrolling();
            } else {
                // A finished fling goes to justify, which animates to the nearest row unless the
                // wheel already sits within a pixel of one.
                justify();
            }
        }
    };

    /** Settles the nearest row on the centre line. */
    private void justify() {
        if (Math.abs(offset) < 1f) {
            offset = 0;
            invalidate();
            finishScrolling();
            return;
        }
        scrollRows(0);
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    private void changeCurrent(int item) {
        if (item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, item);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the scroller and removing the posted frame callback keep a detached wheel from
        // running further frames.
        scroller.forceFinished(true);
        removeCallbacks(animator);
    }
}
