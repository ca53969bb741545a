/*
 * Opens the map SDK's built-in turn-by-turn driving page toward a destination passed in the
 * launching intent, or closes at once with an error toast when the coordinates are absent. The
 * activity passes itself as the navigation page's callback. Every callback it receives does
 * nothing, as does every presenter view method it must implement, so all of its behaviour lies in
 * initEventAndData.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.MainActivity02Contract;
import com.raldelia.driver.presenter.activity.MainActivity02Presenter;
import com.raldelia.driver.utils.ToastUtil;

public class DaoHangActivity extends BaseActivity<MainActivity02Presenter> implements MainActivity02Contract.View, INaviInfoCallback {


    @Override
    public void initEventAndData() {

        // Each coordinate defaults to 0 when its extra is missing, so 0 doubles as the "not
        // supplied" marker.
        Intent startWay = getIntent();
        double start_latitude = startWay.getDoubleExtra("start_latitude", 0);
        double start_longitude = startWay.getDoubleExtra("start_longitude", 0);
        double end_latitude = startWay.getDoubleExtra("end_latitude", 0);
        double end_longitude = startWay.getDoubleExtra("end_longitude", 0);
        // A single zero rejects the whole request: an end_longitude of exactly 0.0 is treated the
        // same as a missing one, and the activity finishes without navigating.
        if (start_latitude == 0 || start_longitude == 0 || end_latitude == 0 || end_longitude == 0) {
            ToastUtil.showToast("导航出错了");
            finish();
        } else {
            Poi start = new Poi("当前位置", new LatLng(start_latitude, start_longitude), "");
            Poi end = new Poi("终点位置", new LatLng(end_latitude, end_longitude), "");
            // Only the end point is handed to the navigation parameters, while the first two
            // arguments are null. The mode is driving, and the page opens straight into
            // navigation.
            AmapNaviParams mAmapNaviParams = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
            mAmapNaviParams.setUseInnerVoice(true);
            // The SDK page is launched with the application context, and this activity is
            // registered as its INaviInfoCallback so the SDK's events are delivered to the methods
            // below.
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), mAmapNaviParams, DaoHangActivity.this);

        }

    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Returning null from the three custom-view hooks keeps the SDK's default navigation layout.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    /**
     * The SDK callbacks from here on are empty, so this screen ignores initialization failures,
     * route errors, arrival and exit events.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_daohang;
    }

    /**
     * The presenter view methods are empty, and nothing in this class calls the presenter, so they
     * only satisfy the contract.
     */
    @Override
    public void showErrorData(String data) {

    }

    @Override
    public void ShowSuccessData(UserInfoBean data) {

    }

    @Override
    public void ShowSuccessTestMoneyFinish(String data) {

    }

    @Override
    public void ShowSuccessPayData(ZhiFuBean data) {

    }

    @Override
    public void ShowSuccessPayWXData(ZhiFuBean data) {

    }
}
