/*
 * Shows a list dialog for choosing a city, set up by a fluent builder whose fields are copied into
 * a PickerDialog when show runs, so later builder changes do not reach a shown dialog. A static
 * WeakHashMap keyed by activity holds a weak reference to that activity's shown dialog, which lets
 * any later CityPicker.from(activity) find it: show dismisses the earlier one, and locateComplete
 * pushes a location result into it. Row 0 reflects the locate state and can start a locate request
 * through the listener; the remaining rows are hot cities.
 */
package com.raldelia.driver.view.citypicker;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.raldelia.driver.R;
import com.raldelia.driver.view.citypicker.adapter.OnPickListener;
import com.raldelia.driver.view.citypicker.model.City;
import com.raldelia.driver.view.citypicker.model.HotCity;
import com.raldelia.driver.view.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 城市选择弹窗。用法：
 * CityPicker.from(activity).enableAnimation(true).setLocatedCity(null).setHotCities(list)
 * .setOnPickListener(listener).show();
 * 第一行是定位城市：还没有定位结果时点它回调 onLocate，调用方定位后用
 * CityPicker.from(activity).locateComplete(city, SUCCESS) 交回，这一行随即显示该城市、可以选；
 * 其后是热门城市。选中回调 onPick(行号, 城市) 并关闭，没选就关闭回调 onCancel。
 */
public class CityPicker {

    /** 定位状态：定位中 */
    public static final int LOCATING = 123;
    /** 定位状态：成功 */
    public static final int SUCCESS = 132;
    /** 定位状态：失败 */
    public static final int FAILURE = 321;

    /** The dialog each activity shows now, so a later from(activity) can reach it. */
    private static final Map<FragmentActivity, WeakReference<PickerDialog>> SHOWING = new WeakHashMap<>();

    /**
     * Returns null when the activity has no entry or the dialog has already been collected.
     */
    private static PickerDialog showingOf(FragmentActivity activity) {
        WeakReference<PickerDialog> ref = SHOWING.get(activity);
        return ref == null ? null : ref.get();
    }

    private final FragmentActivity mActivity;
    private boolean mEnableAnim;
    /**
     * A non-null located city makes row 0 pickable from the start.
     */
    private LocatedCity mLocation;
    private List<HotCity> mHotCities;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Each call makes a new builder. Dialogs are found by activity, not by builder, so a new
     * instance reaches the dialog shown by an earlier one.
     */
    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnim = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocation = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        mHotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        PickerDialog old = showingOf(mActivity);
        if (old != null) {
            // onCancel is not reported for a dialog replaced this way. Its dismiss listener
            // removes the map entry only while the entry still points to it, so the entry for the
            // new dialog, put next, survives.
            old.dialog.dismiss();
        }
        PickerDialog picker = new PickerDialog();
        SHOWING.put(mActivity, new WeakReference<>(picker));
        picker.show();
    }

    /**
     * 交回定位结果，更新正在显示的弹窗的定位城市一行。
     *
     * @param state SUCCESS、FAILURE 或 LOCATING
     */
    public void locateComplete(LocatedCity location, int state) {
        PickerDialog picker = showingOf(mActivity);
        if (picker != null) {
            // With no shown dialog for this activity, the result is dropped.
            picker.locate(location, state);
        }
    }

    private class PickerDialog {
        /**
         * Copied when show builds the dialog; a null list means no hot-city rows.
         */
        private final List<HotCity> hotCities = mHotCities == null ? new ArrayList<HotCity>() : new ArrayList<>(mHotCities);
        private final OnPickListener listener = mOnPickListener;
        private final List<String> rows = new ArrayList<>();
        private LocatedCity located = mLocation;
        /**
         * 0 stands for not yet located and shows the tap-to-locate row. A preset city counts as
         * SUCCESS.
         */
        private int state = mLocation != null ? SUCCESS : 0;
        /**
         * Marks that a city was chosen; the cancel listener reports onCancel only while this is
         * false.
         */
        private boolean picked;
        private ArrayAdapter<String> adapter;
        private AlertDialog dialog;

        void show() {
            ListView listView = new ListView(mActivity);
            fillRows();
            // The adapter is built on the rows list itself, so refresh can rebuild rows in place
            // and then notify.
            adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, rows);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
            // The Cancel button calls cancel, not dismiss, so it goes through the cancel listener
            // just as the back key does.
            dialog = new AlertDialog.Builder(mActivity)
                    .setTitle("选择城市")
                    .setView(listView)
                    .setNegativeButton("取消", (d, which) -> d.cancel())
                    .create();
            dialog.setOnCancelListener(d -> {
                if (!picked && listener != null) {
                    listener.onCancel();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Leaves the entry alone when a newer dialog has already replaced this one.
                    if (showingOf(mActivity) == PickerDialog.this) {
                        SHOWING.remove(mActivity);
                    }
                }
            });
            if (mEnableAnim && dialog.getWindow() != null) {
                // The animation style applies only when animation was enabled and the window
                // exists.
                dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            }
            dialog.show();
        }

        private boolean hasLocation() {
            // A SUCCESS without a named city is shown as a failed locate by fillRows.
            return state == SUCCESS && located != null && !TextUtils.isEmpty(located.getName());
        }

        /**
         * Row 0 text depends on the state: a usable location, locating, failure (which includes
         * SUCCESS with no name), or not started. Then there is one row per hot city, in list
         * order.
         */
        private void fillRows() {
            rows.clear();
            String locateRow;
            if (hasLocation()) {
                locateRow = "定位城市：" + located.getName();
            } else if (state == LOCATING) {
                locateRow = "定位城市：正在定位…";
            } else if (state == FAILURE || state == SUCCESS) {
                locateRow = "定位城市：定位失败，点击重试";
            } else {
                locateRow = "定位城市：点击定位";
            }
            rows.add(locateRow);
            for (HotCity city : hotCities) {
                rows.add("热门城市：" + city.getName());
            }
        }

        private void onRowClick(int position) {
            if (position == 0) {
                // Row 0 picks the located city at position 0 when there is one. Otherwise, unless
                // a locate is already running, it switches to locating, redraws and asks the
                // caller through onLocate. Taps while locating do nothing.
                if (hasLocation()) {
                    pick(0, located);
                } else if (state != LOCATING) {
                    state = LOCATING;
                    refresh();
                    if (listener != null) {
                        listener.onLocate();
                    }
                }
                return;
            }
            // Rows after the first map to hot cities one index lower; the bound check skips any
            // position outside the list.
            int index = position - 1;
            if (index >= 0 && index < hotCities.size()) {
                // The callback gets the row position, so the first hot city is reported as 1.
                pick(position, hotCities.get(index));
            }
        }

        private void pick(int position, City city) {
            picked = true;
            dialog.dismiss();
            if (listener != null) {
                listener.onPick(position, city);
            }
        }

        /**
         * Any state is accepted. LOCATING shows the waiting row, FAILURE shows the retry row, and
         * SUCCESS with a named city makes row 0 pickable. The list updates while the dialog is
         * shown.
         */
        void locate(LocatedCity location, int newState) {
            located = location;
            state = newState;
            refresh();
        }

        private void refresh() {
            fillRows();
            // adapter is null until show builds it; the rows are rebuilt either way.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
