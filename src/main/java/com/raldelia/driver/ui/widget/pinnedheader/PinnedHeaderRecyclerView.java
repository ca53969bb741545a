/*
 * Handles touches that begin on a pinned header drawn by an item decoration. onInterceptTouchEvent
 * claims such a gesture on ACTION_DOWN and records where it began. onTouchEvent then tells a tap
 * from a drag while still passing every event to RecyclerView. The header's position and bounds
 * come from the first IPinnedHeaderDecoration among the item decorations, looked up on each use.
 */
package com.raldelia.driver.ui.widget.pinnedheader;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带吸顶分组头的列表。吸顶头由实现了 IPinnedHeaderDecoration 的 ItemDecoration 画出，
 * 它盖住的那一行不再收到触摸；在吸顶头上轻点时通知 OnPinnedHeaderClickListener，
 * 在吸顶头上拖动照常滚动列表。
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    private OnPinnedHeaderClickListener mPinnedHeaderClickListener;
    /**
     * Set by a down on the header and cleared on release, on cancel or when the finger leaves the
     * slop; only while it is set can a release report a click.
     */
    private boolean mPinnedHeaderHandle;
    private float mDownX;
    private float mDownY;
    /**
     * How far a finger may move, in pixels, before a header touch counts as a drag; the value is
     * the platform's scaled touch slop.
     */
    private final int mTouchSlop;

    public PinnedHeaderRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mPinnedHeaderClickListener = listener;
    }

    /**
     * The first item decoration that draws a pinned header, or null.
     */
    @Nullable
    public IPinnedHeaderDecoration getPinnedHeaderDecoration() {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            ItemDecoration decoration = getItemDecorationAt(i);
            if (decoration instanceof IPinnedHeaderDecoration) {
                return (IPinnedHeaderDecoration) decoration;
            }
        }
        return null;
    }

    private boolean inPinnedHeader(float x, float y) {
        IPinnedHeaderDecoration decoration = getPinnedHeaderDecoration();
        // A negative position means no header is pinned, so the rows receive the touch as usual.
        if (decoration == null || decoration.getPinnedHeaderPosition() < 0) {
            return false;
        }
        Rect rect = decoration.getPinnedHeaderRect();
        // Touch coordinates are truncated to whole pixels before the test, so x 10.9 is checked as
        // 10.
        return rect != null && rect.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPinnedHeaderHandle = inPinnedHeader(e.getX(), e.getY());
            if (mPinnedHeaderHandle) {
                // The header takes the gesture, so the row drawn under it gets no click.
                mDownX = e.getX();
                mDownY = e.getY();
                return true;
            }
        }
        // Downs elsewhere, and every later event, go through RecyclerView's own interception,
        // which takes the gesture once it becomes a scroll.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mPinnedHeaderHandle) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Movement beyond the slop on either axis ends the tap. With an 8 px slop, 9
                    // px sideways is enough, and the release then reports nothing.
                    if (Math.abs(e.getX() - mDownX) > mTouchSlop || Math.abs(e.getY() - mDownY) > mTouchSlop) {
                        mPinnedHeaderHandle = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mPinnedHeaderHandle = false;
                    IPinnedHeaderDecoration decoration = getPinnedHeaderDecoration();
                    // The release must also land inside the header, so sliding off the header
                    // within the slop cancels the click.
                    if (decoration != null && inPinnedHeader(e.getX(), e.getY()) && mPinnedHeaderClickListener != null) {
                        mPinnedHeaderClickListener.onPinnedHeaderClick(decoration.getPinnedHeaderPosition());
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mPinnedHeaderHandle = false;
                    break;
                default:
                    break;
            }
        }
        // The list keeps its own handling, so a drag that starts on the header still scrolls.
        return super.onTouchEvent(e);
    }

    /**
     * 吸顶分组头点击
     */
    public interface OnPinnedHeaderClickListener {
        /**
         * @param adapterPosition 吸顶头对应的 adapter 位置
         */
        void onPinnedHeaderClick(int adapterPosition);
    }
}
