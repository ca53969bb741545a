package com.raldelia.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧字母索引条：字母从上到下均分高度，按下或滑过某个字母时高亮它并通知
 * OnTouchLetterChangeListener（同一字母只通知一次），抬起后取消高亮。
 */
public class WaveSideBarView extends View {

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int COLOR_TEXT = 0xFF666666;
    private static final int COLOR_SELECTED_TEXT = 0xFFFFFFFF;
    private static final int COLOR_SELECTED_BG = 0xFF1E88E5;

    private final List<String> mLetters = new ArrayList<>(Arrays.asList(DEFAULT_LETTERS));
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChoose = -1;
    private OnTouchLetterChangeListener mListener;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        mCirclePaint.setColor(COLOR_SELECTED_BG);
    }

    /**
     * 设置索引字母（如只含列表里出现过的首字母）。
     */
    public void setLetters(List<String> letters) {
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mChoose = -1;
        invalidate();
    }

    public List<String> getLetters() {
        return new ArrayList<>(mLetters);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return mLetters.isEmpty() ? h : h / (float) mLetters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        float item = itemHeight();
        // Letters shrink to fit a short bar.
        float baseSize = mTextPaint.getTextSize();
        float size = Math.min(baseSize, item * 0.8f);
        Paint.FontMetrics fm;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mLetters.size(); i++) {
            float cy = getPaddingTop() + item * i + item / 2f;
            Paint paint = mTextPaint;
            paint.setTextSize(size);
            fm = paint.getFontMetrics();
            if (i == mChoose) {
                float r = Math.min(item, getWidth()) / 2f;
                canvas.drawCircle(cx, cy, r, mCirclePaint);
                paint.setColor(COLOR_SELECTED_TEXT);
            } else {
                paint.setColor(COLOR_TEXT);
            }
            canvas.drawText(mLetters.get(i), cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        }
        mTextPaint.setTextSize(baseSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty() || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                choose(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                choose(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                mChoose = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void choose(float y) {
        int index = (int) ((y - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        if (index != mChoose) {
            mChoose = index;
            invalidate();
            if (mListener != null) {
                mListener.onLetterChange(mLetters.get(index));
            }
        }
    }

    /**
     * 触摸字母变化监听
     */
    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
