/*
 * A ViewGroup that makes one RadioButton per string and wraps them left to right into as many rows
 * as the width needs, with 10dp between buttons and between rows. It handles single selection
 * itself: every click and every setPosition goes through choose. choose checks one button,
 * unchecks the rest, and notifies OnChoseListener only when the selected index changes. onMeasure
 * and onLayout use the same line-break rule, so the measured size matches where children are
 * placed.
 */
package com.raldelia.driver.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 可换行的单选组：setData 生成一组单选按钮，一行放不下时换到下一行
 */
public class MultiLineRadioGroup extends ViewGroup {

	/**
	 * Holds the child buttons in order; an index in this list is the position reported to the
	 * listener.
	 */
	private final List<RadioButton> buttons = new ArrayList<>();
	private final int spacing;
	/**
	 * -1 means nothing is selected; setData resets it to this.
	 */
	private int checkedPosition = -1;
	private OnChoseListener onChoseListener;

	public interface OnChoseListener {
		void onChose(int position);
	}

	public MultiLineRadioGroup(Context context) {
		this(context, null);
	}

	public MultiLineRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10dp is converted to pixels once, here, and used for both horizontal and vertical gaps.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
	}

	public void setOnChoseListener(OnChoseListener listener) {
		this.onChoseListener = listener;
	}

	/**
	 * 按文字生成选项，清除原有选项和选中状态
	 */
	public void setData(List<String> data) {
		removeAllViews();
		buttons.clear();
		checkedPosition = -1;
		if (data == null) {
			return;
		}
		for (int i = 0; i < data.size(); i++) {
			final int position = i;
			RadioButton button = new RadioButton(getContext());
			button.setId(View.generateViewId());
			button.setText(data.get(i));
			// The buttons are not inside a RadioGroup, so several could stay checked; routing each
			// click through choose keeps the selection to one.
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(position);
				}
			});
			buttons.add(button);
			addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 选中第 position 项（从 0 开始）
	 */
	public void setPosition(int position) {
		// Out-of-range positions, including -1, are ignored, so setPosition cannot clear the
		// selection.
		if (position < 0 || position >= buttons.size()) {
			return;
		}
		choose(position);
	}

	private void choose(int position) {
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setChecked(i == position);
		}
		// Clicking the button that is already selected checks it again but does not call the
		// listener a second time.
		if (checkedPosition != position) {
			checkedPosition = position;
			if (onChoseListener != null) {
				onChoseListener.onChose(position);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width means a line never wraps.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int totalHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A line's first child never wraps, so a button wider than the line gets its own row.
			// Example: width 300, spacing 30, three buttons 120 wide. The second fits (120 + 30 +
			// 120 = 270); the third needs 420, so it starts a new row and the total height is h +
			// 30 + h.
			if (lineWidth > 0 && lineWidth + spacing + w > maxLineWidth) {
				usedWidth = Math.max(usedWidth, lineWidth);
				totalHeight += lineHeight + spacing;
				lineWidth = w;
				lineHeight = h;
			} else {
				lineWidth += (lineWidth > 0 ? spacing : 0) + w;
				lineHeight = Math.max(lineHeight, h);
			}
		}
		usedWidth = Math.max(usedWidth, lineWidth);
		totalHeight += lineHeight;
		// resolveSize uses the EXACTLY size, caps the result at an AT_MOST limit, or keeps the
		// content size.
		setMeasuredDimension(
				resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// x > getPaddingLeft() means the current line already holds a child. Because x already
			// includes the spacing after the last child, this matches the test in onMeasure.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
