/*
 * Wires a HitchhikerMapSearchActivity to its layout by looking up each required view under a root
 * view and assigning it to the activity's matching field. Six of those views also get click
 * listeners, and all six forward to the activity's single onViewClicked handler. The clickable
 * views are held in private fields so that unbind can detach their listeners later. unbind
 * reverses the work once, nulling every field it set and removing every listener, and a second
 * call fails.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.raldelia.driver.R;

public class HitchhikerMapSearchActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private HitchhikerMapSearchActivity target;

    /**
     * Each of these six fields holds one view that received a click listener, kept only so unbind
     * can remove that listener; all are null after unbind.
     */
    private View view7f0801d2;
    private View view7f080198;
    private View view7f0803dc;
    private View view7f08041b;
    private View view7f0801b1;
    private View view7f08043f;

    /**
     * Binds against the activity's whole window by using the decor view as the search root, so the
     * activity's content must already be set for the lookups to succeed.
     */
    public HitchhikerMapSearchActivity_ViewBinding(HitchhikerMapSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups throw if a view id is missing from the source or has the wrong type, and the quoted
     * description names the field and method in that error message. A layout change that drops one
     * of these ids therefore fails here rather than later with a null field.
     */
    public HitchhikerMapSearchActivity_ViewBinding(final HitchhikerMapSearchActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are first looked up untyped so the same reference can be cast into the
        // field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view7f0801d2 = view;
        // The debouncing listener ignores clicks that arrive before the main thread has run the
        // reset it posts after each accepted click. A fast double tap therefore calls
        // onViewClicked once, and the passed view lets onViewClicked tell the six sources apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
        target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
        target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
        target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_mob, "field 'ivClearMob' and method 'onViewClicked'");
        target.ivClearMob = Utils.castView(view, R.id.iv_clear_mob, "field 'ivClearMob'", ImageView.class);
        view7f080198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onViewClicked'");
        target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
        view7f0803dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", LinearLayout.class);
        target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
        target.tvAddressDetai = Utils.findRequiredViewAsType(source, R.id.tv_address_detai, "field 'tvAddressDetai'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        view7f08041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field is named ivL while the layout id is iv_tolocation; the description string
        // repeats the field name, not the id.
        view = Utils.findRequiredView(source, R.id.iv_tolocation, "field 'ivL' and method 'onViewClicked'");
        target.ivL = Utils.castView(view, R.id.iv_tolocation, "field 'ivL'", ImageView.class);
        view7f0801b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvshowTile = Utils.findRequiredViewAsType(source, R.id.tv_show_title, "field 'tvshowTile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_search_cancel' and method 'onViewClicked'");
        target.tv_search_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
        view7f08043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called at most once per binding: the target is captured and cleared before any field
     * is touched, so a second call throws IllegalStateException instead of dereferencing null.
     */
    @Override
    public void unbind() {
        HitchhikerMapSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree; the order among
        // these assignments does not matter.
        target.llBack = null;
        target.tvBaseTitle = null;
        target.tvBaseRightIv = null;
        target.tvBaseRight = null;
        target.tops = null;
        target.tvSearch = null;
        target.ivClearMob = null;
        target.ivStatus = null;
        target.mapView = null;
        target.tvAddressName = null;
        target.tv_city = null;
        target.mRecyclerView = null;
        target.rlMap = null;
        target.tvAddressTitle = null;
        target.tvAddressDetai = null;
        target.tvOk = null;
        target.ivL = null;
        target.tvshowTile = null;
        target.tv_search_cancel = null;

        // Listeners are removed because each one captures the activity, so a view that outlives
        // the activity would otherwise keep it reachable.
        view7f0801d2.setOnClickListener(null);
        view7f0801d2 = null;
        view7f080198.setOnClickListener(null);
        view7f080198 = null;
        view7f0803dc.setOnClickListener(null);
        view7f0803dc = null;
        view7f08041b.setOnClickListener(null);
        view7f08041b = null;
        view7f0801b1.setOnClickListener(null);
        view7f0801b1 = null;
        view7f08043f.setOnClickListener(null);
        view7f08043f = null;
    }
}
