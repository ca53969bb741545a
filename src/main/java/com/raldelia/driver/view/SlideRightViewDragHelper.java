/*
 * A FrameLayout whose thumb child is dragged horizontally by a ViewDragHelper, between the left
 * padding and the right edge minus the thumb width. Touches go to the helper only when they begin
 * on the thumb. On release, the callback measures how far the thumb got, starts settling it back
 * to the left end frame by frame through mSettle, and calls the listener if it passed the
 * threshold. mThumbLeft records each position the helper sets, so a layout pass during a drag or
 * settle puts the thumb back there.
 */
package com.raldelia.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.raldelia.driver.R;

/**
 * 右滑确认控件：盖在滑轨上，左端有一个滑块。把滑块往右拖过滑轨的 THRESHOLD 再松手，
 * 回调 OnReleasedListener.onReleased()；不论是否触发，滑块随后都滑回左端，等待下一次操作。
 * 布局里没有子 View 时自己生成滑块，有子 View 时把第一个子 View 当作滑块。
 * 只有按在滑块上的触摸才被接管，滑轨其他位置的触摸照常交给下层（如轮播翻页）。
 */
public class SlideRightViewDragHelper extends FrameLayout {

    /** 触发所需的滑动比例。 */
    private static final float THRESHOLD = 0.6f;

    private final ViewDragHelper mDragHelper;
    private View mThumb;
    /**
     * True only for the thumb built in code; onMeasure resizes only that one.
     */
    private boolean mGeneratedThumb;
    /** Where the thumb is now; re-applied after a layout pass so a relayout does not snap it back. */
    private int mThumbLeft = -1;
    private OnReleasedListener mOnReleasedListener;

    public SlideRightViewDragHelper(Context context) {
        this(context, null);
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A sensitivity of 1.0 keeps ViewDragHelper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, mCallback);
        if (attrs == null) {
            // Built in code: there is no inflation step that could add a thumb from XML.
            addGeneratedThumb();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A layout declared empty in XML gets the generated thumb. Otherwise the first child is
        // the thumb, and other children can never be captured.
        if (getChildCount() == 0) {
            addGeneratedThumb();
        } else {
            mThumb = getChildAt(0);
        }
    }

    private void addGeneratedThumb() {
        TextView thumb = new TextView(getContext());
        thumb.setText("≫");
        thumb.setTextSize(20);
        thumb.setGravity(Gravity.CENTER);
        thumb.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // A corner radius of 6 dp, converted to pixels.
        bg.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        thumb.setBackground(bg);
        // The width is replaced by the track height in onMeasure, and START|CENTER_VERTICAL puts
        // the thumb at the left end.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        addView(thumb, lp);
        mThumb = thumb;
        mGeneratedThumb = true;
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        mOnReleasedListener = listener;
    }

    /**
     * The thumb's resting left edge, just inside the left padding.
     */
    private int originLeft() {
        return getPaddingLeft();
    }

    /**
     * The farthest left edge the thumb may reach, where its right edge meets the right padding.
     * Before the thumb has a width, or when the track is too narrow, this equals originLeft, which
     * makes the drag range 0.
     */
    private int maxLeft() {
        return mThumb == null ? originLeft() : Math.max(originLeft(), getWidth() - getPaddingRight() - mThumb.getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mGeneratedThumb && mThumb != null) {
            // The generated thumb is a square as tall as the track.
            int h = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            ViewGroup.LayoutParams lp = mThumb.getLayoutParams();
            // Only a known height (above 0, and not UNSPECIFIED) sets the width, and it is set
            // before super.onMeasure so the thumb is measured square in this same pass. Otherwise
            // the thumb keeps WRAP_CONTENT.
            if (h > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && lp.width != h) {
                lp.width = h;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mThumb == null) {
            return;
        }
        // While idle, the laid-out position is accepted and stored. During a drag or settle,
        // FrameLayout has just put the thumb back at its gravity position, so it is shifted by the
        // difference to where the helper had it.
        if (mThumbLeft < 0 || mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mThumbLeft = mThumb.getLeft();
        } else {
            ViewCompat.offsetLeftAndRight(mThumb, mThumbLeft - mThumb.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        // The helper intercepts once a drag on the thumb passes the touch slop, taking the gesture
        // from a child that got it first.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mThumb == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !mDragHelper.isViewUnder(mThumb, (int) event.getX(), (int) event.getY())) {
            // Touches off the thumb belong to whatever lies below.
            return false;
        }
        // A gesture that began on the thumb reaches the helper event by event; returning true
        // keeps the rest of it coming here.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /** Moves the settling thumb one frame on, frame after frame, until it rests. */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SlideRightViewDragHelper.this, this);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSettle);
        // Puts a thumb that was still sliding back where it was going.
        mDragHelper.abort();
        super.onDetachedFromWindow();
    }

    private final ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the thumb can be captured, and only while the view is enabled.
            return child == mThumb && isEnabled();
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            // Once the thumb is caught, ancestors such as a scrolling list or pager can no longer
            // take over the gesture.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the thumb between originLeft and maxLeft whatever the finger does.
            return Math.max(originLeft(), Math.min(maxLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Returning the current top locks vertical movement.
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A positive range lets the helper treat horizontal motion on the thumb as a drag; the
            // range is 0 when there is no room.
            return maxLeft() - originLeft();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Every move, whether from a drag or a settle, updates the stored position that
            // onLayout re-applies.
            mThumbLeft = left;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int range = maxLeft() - originLeft();
            // Measured where the finger let go, before settling starts. With a 200 px range, the
            // thumb must be at least 120 px from the origin. Fling speed does not count.
            boolean confirmed = range > 0 && releasedChild.getLeft() - originLeft() >= range * THRESHOLD;
            // The thumb always slides back to the left end. settleCapturedViewAt returns true when
            // motion is needed, and mSettle then runs on each animation frame.
            if (mDragHelper.settleCapturedViewAt(originLeft(), releasedChild.getTop())) {
                ViewCompat.postOnAnimation(SlideRightViewDragHelper.this, mSettle);
            }
            // The listener runs right after settling begins, so the thumb is already on its way
            // back when onReleased is called.
            if (confirmed && mOnReleasedListener != null) {
                mOnReleasedListener.onReleased();
            }
        }
    };

    /**
     * 滑动到位并松手
     */
    public interface OnReleasedListener {
        /**
         * Called on the UI thread, at most once per release that passes THRESHOLD.
         */
        void onReleased();
    }
}
