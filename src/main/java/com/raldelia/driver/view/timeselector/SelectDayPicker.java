/*
 * Lets the user pick a single day between a start and an end instant. It uses three linked
 * PickerView wheels for year, month and day, plus confirm and cancel buttons that report to a
 * Callback. Nothing is filled until setTimeDate runs: it stores the range, clamps the requested
 * selection into it and fills the year wheel. A year change rebuilds the month wheel and then,
 * after a delay posted on the month wheel, the day wheel; a month change rebuilds only the day
 * wheel. Every wheel writes into the shared Calendar mSelectedTime, whose millis are formatted and
 * handed to the callback on confirm.
 */
package com.raldelia.driver.view.timeselector;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldelia.driver.R;
import com.raldelia.driver.utils.DateFormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDayPicker extends LinearLayout implements PickerView.OnSelectListener {

    private static final int MAX_HOUR_UNIT = 22;
    private static final int MAX_MINUTE_UNIT = 50;
    private static final int MAX_MONTH_UNIT = 12;

    private static final int SCROLL_UNIT_HOUR = 1;
    private static final int SCROLL_UNIT_MINUTE = 2;

    /**
     * Milliseconds the month wheel waits, through postDelayed, before relinking the day wheel when
     * animating; setSelectedTime passes 0 instead when anim is false.
     */
    private static final long LINKAGE_DELAY_DEFAULT = 100;

    private PickerView mDpvYear;
    private PickerView mDpvMonth;
    private PickerView mDpvDay;
    private Context mContext;

    private List<String> mYearUnits = new ArrayList<>();
    private List<String> mMonthUnits = new ArrayList<>();
    private List<String> mDayUnits = new ArrayList<>();
    /**
     * Pads to two digits, so month 3 becomes "03"; the fixed substring offsets in onSelect for day
     * labels depend on this width.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");

    private Callback mCallback;
    private Calendar mBeginTime;
    private Calendar mEndTime;
    private Calendar mSelectedTime;
    private Calendar mShowTime;
    /**
     * Bounds split out of mBeginTime and mEndTime; months here are 1-based (Calendar.MONTH plus
     * one), so January is 1, matching the wheel labels.
     */
    private int mBeginYear;
    private int mBeginMonth;
    private int mBeginDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;
    private int mScrollUnits = SCROLL_UNIT_HOUR + SCROLL_UNIT_MINUTE;

    public SelectDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public SelectDayPicker(Context context) {
        this(context, null);
        mContext = context;
    }

    private void initView(Context context) {
        View contentView = inflate(context, R.layout.dialog_time_day, null);
        addView(contentView);
        mDpvDay = (PickerView) contentView.findViewById(R.id.dpv_day);
        mDpvDay.setOnSelectListener(this);
        // The day wheel starts without looping; setScrollLoop can later turn looping on for it
        // together with the other two wheels.
        mDpvDay.setCanScrollLoop(false);
        mDpvYear = (PickerView) contentView.findViewById(R.id.dpv_year);
        mDpvYear.setOnSelectListener(this);
        mDpvMonth = (PickerView) contentView.findViewById(R.id.dpv_month);
        mDpvMonth.setOnSelectListener(this);

        View tvEnter = contentView.findViewById(R.id.tv_enter);
        tvEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallback is only assigned in setTimeDate, which also creates mSelectedTime, so
                // this check also keeps mSelectedTime from being read before it exists.
                if (mCallback != null) {
                    long selectTime = mSelectedTime.getTimeInMillis();
                    mCallback.onTimeSelected(DateFormatUtils.long2Str(selectTime, true));
                }
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancle();
                }
            }
        });
    }


    /**
     * mSelectedTime starts at the begin instant and only moves toward selectTime once
     * setSelectedTime clamps selectTime into [startTime, endTime].
     */
    public void setTimeDate(Callback callback, long startTime, long endTime, long selectTime) {
        mCallback = callback;

        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(startTime);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(endTime);
        mSelectedTime = Calendar.getInstance();
        mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());

        mEndYear = mEndTime.get(Calendar.YEAR);
        mEndMonth = mEndTime.get(Calendar.MONTH) + 1;
        mEndDay= mEndTime.get(Calendar.DAY_OF_MONTH);

        mBeginDay = mBeginTime.get(Calendar.DAY_OF_MONTH);
        mBeginMonth = mBeginTime.get(Calendar.MONTH) + 1;
        mBeginYear = mBeginTime.get(Calendar.YEAR);
        mEndYear = mEndTime.get(Calendar.YEAR);
        mEndMonth = mEndTime.get(Calendar.MONTH) + 1;
        mEndDay = mEndTime.get(Calendar.DATE);

        // A different year forces isDiffMonth to false, and a different month makes isDiffDay
        // true. If begin and end fall on the same day, the last branch fills the wheels with that day.
        boolean isDiffYear = mBeginYear != mEndYear;
        boolean isDiffMonth = !isDiffYear && mBeginMonth != mEndMonth;
        boolean isDiffDay = isDiffMonth || mBeginDay != mEndDay;

        int maxDay = mBeginTime.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The branch only picks the upper bound for the first fill of mMonthUnits;
        // linkageMonthUnit later clears and refills that list for the selected year.
        if (isDiffYear) {
            initDateUnits(MAX_MONTH_UNIT, maxDay, MAX_HOUR_UNIT, MAX_MINUTE_UNIT, selectTime);
        } else if (isDiffMonth) {
            initDateUnits(mEndMonth, maxDay, MAX_HOUR_UNIT, MAX_MINUTE_UNIT, selectTime);
        } else {
            initDateUnits(mEndMonth, mEndDay, MAX_HOUR_UNIT, MAX_MINUTE_UNIT, selectTime);
        }
    }

    /**
     * Seeds the year and month lists from the begin fields, shows the current day list at index 0,
     * then hands off to setSelectedTime, which drives the rest of the linkage.
     */
    private void initDateUnits(int maxMonth, int maxDay, int maxHour, int maxMinute, long selectedTime) {
        for (int i = mBeginYear; i <= mEndYear; i++) {
            mYearUnits.add(String.valueOf(i));
        }
        for (int i = mBeginMonth; i <= maxMonth; i++) {
            mMonthUnits.add(mDecimalFormat.format(i));
        }

        mDpvDay.setDataList(mDayUnits);
        mDpvDay.setSelected(0);
        setCanScroll();
        setSelectedTime(selectedTime, true);
    }

    private void setSelectedTime(long timeInMillis, boolean anim) {
        // A time past the range is pulled back to its edge, e.g. one hour after mEndTime becomes
        // mEndTime exactly.
        if (timeInMillis < mBeginTime.getTimeInMillis()) {
            timeInMillis = mBeginTime.getTimeInMillis();
        } else if (timeInMillis > mEndTime.getTimeInMillis()) {
            timeInMillis = mEndTime.getTimeInMillis();
        }
        mSelectedTime.setTimeInMillis(timeInMillis);
        mShowTime = Calendar.getInstance();
        mShowTime.setTimeInMillis(timeInMillis);

        // mYearUnits 在 initDateUnits 中已添加过，这里先清空再重建
        mYearUnits.clear();
        for (int i = mBeginYear; i <= mEndYear; i++) {
            mYearUnits.add(String.valueOf(i));
        }
        mDpvYear.setDataList(mYearUnits);
        // The year index is an offset from mBeginYear: with years 2023..2025 and a selected 2024,
        // index 1.
        mDpvYear.setSelected(mSelectedTime.get(Calendar.YEAR) - mBeginYear);

        // Months are relinked at once; the delay only postpones the day relink.
        linkageMonthUnit(anim, anim ? LINKAGE_DELAY_DEFAULT : 0);
    }

    /**
     * 根据年份，联动月份
     */
    private void linkageMonthUnit(final boolean anim, final long delay) {
        // Months offered: begin to end month when the range lies within one year, begin month to
        // December for the first year, January to end month for the last, all twelve for a year in
        // between.
        int selectYear = mSelectedTime.get(Calendar.YEAR);
        int minMonth = 1;
        int maxMonth = MAX_MONTH_UNIT;

        if (mBeginYear == mEndYear) {
            minMonth = mBeginMonth;
            maxMonth = mEndMonth;
        } else if (selectYear == mBeginYear) {
            minMonth = mBeginMonth;
            maxMonth = MAX_MONTH_UNIT;
        } else if (selectYear == mEndYear) {
            minMonth = 1;
            maxMonth = mEndMonth;
        }

        mMonthUnits.clear();
        for (int index = minMonth; index <= maxMonth; index++) {
            mMonthUnits.add(mDecimalFormat.format(index));
        }
        mDpvMonth.setDataList(mMonthUnits);

        // The current month is clamped into that range, e.g. month 3 with range 11..12 becomes 11,
        // which is index 0.
        int selectMonth = getValueInRange(mSelectedTime.get(Calendar.MONTH) + 1, minMonth, maxMonth);
        mSelectedTime.set(Calendar.MONTH, selectMonth - 1);
        mDpvMonth.setSelected(selectMonth - minMonth);

        if (anim) {
            mDpvMonth.startAnim();
        }
        // With delay 0 the day relink still runs later, from the view's message queue, not inside
        // this call.
        mDpvMonth.postDelayed(new Runnable() {
            @Override
            public void run() {
                linkageDayUnit(anim, delay);
            }
        }, delay);

    }


    /**
     * 根据年月，联动天数
     */
    private void linkageDayUnit(final boolean anim, final long delay) {
        int selectYear = mSelectedTime.get(Calendar.YEAR);
        int selectMonth = mSelectedTime.get(Calendar.MONTH) + 1;

        // Unlike the month wheel, the day wheel holds every day of the whole range, each label
        // built as yyyy年MM月dd日 and passed through DateFormatUtils.toLongDateString. For 2023-11-28
        // to 2024-01-02 it lists Nov 28..30, all 31 December days and Jan 1..2, 36 entries.
        mDayUnits.clear();
        for (int i = 0; i < mYearUnits.size(); i++) {
            int y = Integer.parseInt(mYearUnits.get(i));
            int minMonth = 1;
            int maxMonth = MAX_MONTH_UNIT;
            if (mBeginYear == mEndYear) {
                minMonth = mBeginMonth;
                maxMonth = mEndMonth;
            } else if (y == mBeginYear) {
                minMonth = mBeginMonth;
                maxMonth = MAX_MONTH_UNIT;
            } else if (y == mEndYear) {
                minMonth = 1;
                maxMonth = mEndMonth;
            }

            // For each year the month bounds follow the same rules as linkageMonthUnit and are
            // written into mMonthUnits before that year's days are listed.
            mMonthUnits.clear();
            for (int j = minMonth; j <= maxMonth; j++) {
                mMonthUnits.add(mDecimalFormat.format(j));
            }
            for (int j = 0; j < mMonthUnits.size(); j++) {
                int m = Integer.parseInt(mMonthUnits.get(j));
                int minDay = 1;
                int maxDay = getMaxDayOfMonth(y, m);

                // The begin day trims the first month, the end day trims the last, and months in
                // between run from 1 to their real length, so February 2024 yields 29 entries.
                if (mBeginYear == mEndYear && mBeginMonth == mEndMonth) {
                    minDay = mBeginDay;
                    maxDay = mEndDay;
                } else if (y == mBeginYear && m == mBeginMonth) {
                    minDay = mBeginDay;
                    maxDay = getMaxDayOfMonth(y, m);
                } else if (y == mEndYear && m == mEndMonth) {
                    minDay = 1;
                    maxDay = mEndDay;
                }
                for (int k = minDay; k <= maxDay; k++) {
                    mDayUnits.add(DateFormatUtils.toLongDateString(mYearUnits.get(i) + "年" + mMonthUnits.get(j)
                            + "月" + mDecimalFormat.format(k) + "日"));
                }
            }
        }

        // Bounds for the selected month alone, used to clamp the selected day, e.g. day 31 in a
        // range ending on the 2nd of that month becomes 2.
        int minDay = 1;
        int maxDay = mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (mBeginYear == mEndYear && mBeginMonth == mEndMonth) {
            minDay = mBeginDay;
            maxDay = mEndDay;
        } else if (selectYear == mBeginYear && selectMonth == mBeginMonth) {
            minDay = mBeginDay;
            maxDay = mSelectedTime.getActualMaximum(Calendar.DATE);
        } else if (selectYear == mEndYear && selectMonth == mEndMonth) {
            minDay = 1;
            maxDay = mEndDay ;
        }
        mDpvDay.setDataList(mDayUnits);
        setCanScroll();

        int selectDay = getValueInRange(mSelectedTime.get(Calendar.DAY_OF_MONTH), minDay, maxDay);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, selectDay);
        // The selection is found by rebuilding the same label and searching for it; indexOf
        // returns -1 if no entry matches.
        mDpvDay.setSelected(mDayUnits.indexOf(DateFormatUtils.toLongDateString(String.valueOf(selectYear) + "年"
                + mDecimalFormat.format(selectMonth) + "月" + mDecimalFormat.format(selectDay) + "日")));

        if (anim) {
            mDpvDay.startAnim();
        }
        mDpvDay.postDelayed(new Runnable() {
            @Override
            public void run() {


            }
        }, delay);

    }

    private void setCanScroll() {
        // Scrolling the day wheel is turned off when it has zero or one entry.
        boolean canScrollDay = mDayUnits.size() > 1;
        mDpvDay.setCanScroll(canScrollDay);
    }

    public void setScrollLoop(boolean canLoop) {
        mDpvYear.setCanScrollLoop(canLoop);
        mDpvMonth.setCanScrollLoop(canLoop);
        mDpvDay.setCanScrollLoop(canLoop);
    }

    @Override
    public void onSelect(View v, String selected) {
        // Events with no view or an empty label change nothing.
        if (v == null || TextUtils.isEmpty(selected)) {
            return;
        }
        int selectVal;

        if (v.getId() == R.id.dpv_day) {
            String year;
            String month;
            String day;
            // 带“年”的格式为 yyyy年MM月dd日，否则为 MM月dd日
            if (selected.contains("年")) {
                // Offsets for yyyy年MM月dd日: year at 0..3, month at 5..6, day at 8..9; for MM月dd日,
                // month at 0..1 and day at 3..4.
                year = selected.substring(0, 4);
                month = selected.substring(5, 7);
                day = selected.substring(8, 10);
            } else {
                year = "";
                month = selected.substring(0, 2);
                day = selected.substring(3, 5);
            }
            selectVal = Integer.parseInt(month);
            int selectDay = Integer.parseInt(day);

            if (!TextUtils.isEmpty(year)) {
                mSelectedTime.set(Calendar.YEAR, Integer.parseInt(year));
            }
            int selectMonth = mSelectedTime.get(Calendar.MONTH) + 1;
            // The month moves by adding the difference rather than by set, so Calendar shortens an
            // overflowing day: Jan 31, 2024 moved to month 02 lands on Feb 29 before the day is
            // set next.
            mSelectedTime.add(Calendar.MONTH, selectVal - selectMonth);
            // Picking a day only updates mSelectedTime; the year and month wheels are not moved to
            // match.
            mSelectedTime.set(Calendar.DAY_OF_MONTH, selectDay);
        }else {
            try {
                // Plain numbers parse directly; otherwise the first two characters are read, which
                // fits a zero-padded number followed by other text.
                selectVal = Integer.parseInt(selected);
            } catch (Exception e) {
                selectVal = Integer.parseInt(selected.substring(0, 2));
            }

            switch (v.getId()) {
                case R.id.dpv_year:
                    mSelectedTime.set(Calendar.YEAR, selectVal);
                    // A year change relinks the month wheel, which in turn relinks the day wheel
                    // after the delay.
                    linkageMonthUnit(true, LINKAGE_DELAY_DEFAULT);
                    break;
                case R.id.dpv_month:
                    int selectMonth = mSelectedTime.get(Calendar.MONTH) + 1;
                    // Same add-by-difference as the day branch, followed by a day relink only.
                    mSelectedTime.add(Calendar.MONTH, selectVal - selectMonth);
                    linkageDayUnit(true, LINKAGE_DELAY_DEFAULT);
                    break;
                case R.id.dpv_day:
                    mSelectedTime.set(Calendar.DAY_OF_MONTH, selectVal);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * clear() drops the current time fields so only year, month and day 1 are set; month is
     * 1-based here, e.g. (2024, 2) gives 29 and (2023, 2) gives 28.
     */
    private int getMaxDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Clamps into [minValue, maxValue]: (13, 1, 12) gives 12 and (0, 1, 12) gives 1.
     */
    private int getValueInRange(int value, int minValue, int maxValue) {
        if (value < minValue) {
            return minValue;
        } else if (value > maxValue) {
            return maxValue;
        } else {
            return value;
        }
    }

    /**
     * Receives the confirm and cancel clicks; onTimeSelected gets the selected millis as formatted
     * by DateFormatUtils.long2Str.
     */
    public interface Callback {

        /**
         * @param timestamp 用户选择的时间
         */
        void onTimeSelected(String timestamp);

        /**
         * 取消
         */
        void onCancle();
    }
}
