/*
 * Lets the user pick a pickup or drop-off point on an AMap map. A marker is pinned to the centre
 * pixel of the map view, so the chosen point is the camera target at the moment the camera stops
 * moving. Each time the camera settles, the title and detail labels are filled either from a
 * tapped list row held in adapterSelect or from a nearby POI search. Keyword searches and the
 * presenter's recommendations both fill showDataList, which the adapter displays. Picking a city
 * geocodes its name, asks for new recommendations and recentres the map, and confirming packs the
 * shown point into a result intent.
 */
package com.raldelia.driver.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.RecommendAddressBean;
import com.raldelia.driver.bean.StationsDetailBean;
import com.raldelia.driver.contract.HitchhikerMapSearchActivityContract;
import com.raldelia.driver.presenter.activity.HitchhikerMapSearchActivityPresenter;
import com.raldelia.driver.ui.adapter.SearchAdressCityAdapter;
import com.raldelia.driver.utils.AMapSearchUtil;
import com.raldelia.driver.utils.MyLog;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.RecyclerViewNoBugLinearLayoutManager;
import com.raldelia.driver.view.citypicker.CityPicker;
import com.raldelia.driver.view.citypicker.adapter.OnPickListener;
import com.raldelia.driver.view.citypicker.model.City;
import com.raldelia.driver.view.citypicker.model.HotCity;
import com.raldelia.driver.view.citypicker.model.LocatedCity;
import com.umeng.analytics.MobclickAgent;

import java.util.Comparator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HitchhikerMapSearchActivity extends BaseActivity<HitchhikerMapSearchActivityPresenter> implements HitchhikerMapSearchActivityContract.View, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {
    /**
     * cityName and cityCode track the city currently picked in the city picker; cityName is also
     * the scope of every keyword search.
     */
    private String cityName;// 城市名称
    /**
     * These two copies keep the city from the launching intent and are never reassigned, so the
     * picker's onLocate can report it as the located city after the user has picked another one.
     */
    private String cityName_location;
    private String cityCode_location;
    private String cityCode;// 城市code
    private AMap aMap;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tv_base_right_iv)
    ImageView tvBaseRightIv;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_tolocation)
    ImageView ivL;
    @BindView(R.id.iv_clear_mob)
    ImageView ivClearMob;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.rl_map)
    LinearLayout rlMap;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_show_title)
    TextView tvshowTile;
    @BindView(R.id.tv_address_detai)
    TextView tvAddressDetai;

    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;

    @BindView(R.id.tops)
    RelativeLayout tops;
    private MyLocationStyle myLocationStyle;
    /**
     * isDriver only selects the analytics event names and, when true, skips the first
     * recommendation request in onCreate.
     */
    private boolean isDriver;
    /**
     * An empty start_address means this screen picks the start point; a non-empty one means the
     * start is already known and the destination is picked. This one test switches the marker
     * label, the request parameters and the result extras.
     */
    private String start_address;
    private String startadressNocity;
    private String startadress_city;
    /**
     * adcode is the area code of the point currently shown. It is set on each camera settle,
     * either from the tapped row or from the nearest POI, while startAdcode is the start's code
     * from the intent.
     */
    private String adcode;
    private String startAdcode;
    private double latitude_start;
    private double longitude_start;
    private static String TAG = "HitchhikerMapSearchActivity";
    private SearchAdressCityAdapter myAdapter;
    /**
     * recommendDatas holds the presenter's recommendations. They are copied into showDataList each
     * time the search box gains focus. showDataList is the same list instance the adapter was
     * built with, so it is changed in place and each change is followed by notifyDataSetChanged.
     */
    private List<StationsDetailBean.PointBean> recommendDatas = new ArrayList<>();
    private List<StationsDetailBean.PointBean> showDataList = new ArrayList<>();
    /**
     * Set when a list row is tapped and cleared by the next onCameraChangeFinish, so only the
     * camera settle caused by that tap uses the row's data instead of a nearby search.
     */
    private StationsDetailBean.PointBean adapterSelect;
    /**
     * Timestamp id of the latest nearby POI request. A callback carrying any other id is dropped,
     * so a late reply for an earlier camera position cannot overwrite the labels.
     */
    private long mSearchId;
    private LatLonPoint mCurrentPoint;
    /**
     * These fallback coordinates stay in use until a fix with errorCode 0 arrives. The locate
     * button and the first marker after map load both read them.
     */
    private double mCurrentLat = 39.90403;
    private double mCurrentLng = 116.407526;
    private PoiSearch.Query query;
    private LatLng latLng;
    private Marker mCenterMarker;
    private String spid;
    /**
     * Built once with the first position and reused afterwards. The marker is repositioned by
     * pixels after it is added, so the stored position does not decide where it appears.
     */
    private MarkerOptions mMarkerOptions;
    /**
     * These fields are copied from a tapped row and returned in start mode. The same-named locals
     * in onCreate only feed addressMap.
     */
    private String sids;
    private String lids;
    GeocodeSearch geocodeSearch;
    GeocodeQuery geocodeQuery;
    /**
     * Parameters for getRecommendAddress, reused across requests, so keys accumulate. For example,
     * sids and lids from the intent stay in place when a later city pick overwrites scode.
     */
    HashMap<String, String> addressMap = new HashMap<>();

    @Override
    public void initEventAndData() {
        // Only the title is set here; all map, list and listener setup happens in onCreate.
        tvBaseTitle.setText("设置地点");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求权限
        requestPermissionsIfAboveM();
        // 必须要写
        mapView.onCreate(savedInstanceState);
        // cityCode and cityName are copied into the _location fields before the picker can change
        // them.
        Intent intent = getIntent();
        cityCode = intent.getStringExtra("cityCode");
        cityCode_location = cityCode;
        cityName = intent.getStringExtra("cityName");
        cityName_location = cityName;

        isDriver = intent.getBooleanExtra("isDriver", false);
        start_address = intent.getStringExtra("start_address");
        startadressNocity = intent.getStringExtra("startadressNocity");
        latitude_start = intent.getDoubleExtra("latitude_start", 0);
        longitude_start = intent.getDoubleExtra("longitude_start", 0);
        startAdcode = intent.getStringExtra("startAdcode");

        // Only non-empty sids and lids are put in addressMap, so the request carries no empty
        // keys.
        spid = intent.getStringExtra("spid");
        String sids = intent.getStringExtra("sids");
        String lids = intent.getStringExtra("lids");
        if (!TextUtils.isEmpty(sids))
            addressMap.put("sids", sids);
        if (!TextUtils.isEmpty(lids))
            addressMap.put("lids", lids);
        tv_city.setText(TextUtils.isEmpty(cityName) ? "定位中" : cityName);
        // The AMap instance is taken from the view once, and every listener below is registered on
        // it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Start mode needs no extra parameters. Destination mode adds the known start as tcode and
        // sloc, with sloc written longitude first: longitude_start 116.4 and latitude_start 39.9
        // give "116.4,39.9".
        if (TextUtils.isEmpty(start_address)) {
            if (isDriver)
                MobclickAgent.onEvent(this, "Driver_click_departure_address"); //点击出发地址
            else
                MobclickAgent.onEvent(this, "HomePage_click_departure_address"); //点击出发地址
            tvAddressName.setText("在这里上车");
            ivStatus.setImageResource(R.mipmap.bts_nav_to_start_ic);
        } else {
            addressMap.put("tcode", startAdcode);
            addressMap.put("sloc", longitude_start + "," + latitude_start);
            if (isDriver)
                MobclickAgent.onEvent(this, "Driver_click_arrival_address"); //点击目的地址
            else
                MobclickAgent.onEvent(this, "HomePage_click_arrival_address"); //点击目的地址
            tvAddressName.setText("在这里下车");

            ivStatus.setImageResource(R.mipmap.bts_nav_to_end_ic);
        }

        myLocationStyle = new MyLocationStyle();
        // A single locate that moves the view, so the 60000 ms interval below has no effect in
        // this mode.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE//定位一次，并将视角移动到地图中心点
        );
        myLocationStyle.interval(60000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeColor(0x7f0070d9);
//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(0x130070d9);
//设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.strokeWidth(1f);
// 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true); // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。


        // Reads the map's maximum zoom and sets the same value back, so the limit is left as it
        // was.
        float maxZoomLevel = aMap.getMaxZoomLevel();

        aMap.setMaxZoomLevel(maxZoomLevel);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Only a fix whose extras hold errorCode 0 updates the current coordinates and recentres
        // at zoom 15. A null location, missing extras or any other code (-1 when the key is
        // absent) keeps the previous values. Moving the camera leads to onCameraChangeFinish and a
        // fresh nearby lookup.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                if (location == null) {
                    return;
                }
                Bundle bundle = location.getExtras();
                if (bundle != null) {
                    int errorCode = bundle.getInt("errorCode", -1);
                    if (errorCode == 0) {

                        mCurrentLat = location.getLatitude();
                        mCurrentLng = location.getLongitude();

                        LatLng latLng = new LatLng(mCurrentLat, mCurrentLng);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15f);
                        aMap.moveCamera(cameraUpdate);
                    }
                }
            }
        });
        // Once the map has loaded, the centre marker is created at the current coordinates, either
        // the defaults or the last good fix. initMarker then moves the camera again to zoom 16.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                initMarker(new LatLng(mCurrentLat, mCurrentLng));
            }
        });
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
        myAdapter = new SearchAdressCityAdapter(R.layout.adapter_searchadress, showDataList);
        //设置适配器
        mRecyclerView.setAdapter(myAdapter);
        AdapterUtils.showMyEmptyView(this, myAdapter, mRecyclerView, "");
        // A row's loc is "longitude,latitude", so index 1 is the latitude and index 0 the
        // longitude; "116.407526,39.90403" gives LatLng(39.90403, 116.407526). Any exception, such
        // as a null loc or a missing comma, clears adapterSelect, so the next settle falls back to
        // a nearby search.
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    StationsDetailBean.PointBean pointBean = showDataList.get(position);
                    String loc = pointBean.getLoc();
                    if (!TextUtils.isEmpty(pointBean.getCityName())) {
                        tv_city.setText(pointBean.getCityName());
                    }
                    LatLng latLng = new LatLng(Double.parseDouble(loc.split(",")[1]), Double.parseDouble(loc.split(",")[0]));
                    // adapterSelect must be set before initMarker, because initMarker moves the
                    // camera and the resulting onCameraChangeFinish reads it.
                    adapterSelect = pointBean;
                    initMarker(latLng);

                    // Clearing focus runs the focus listener, which empties the list and shows the
                    // map panel again.
                    if (tvSearch != null)
                        tvSearch.clearFocus();
                } catch (Exception e) {
                    adapterSelect = null;
                }
            }
        });

        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every non-blank edit starts a new keyword search in cityName. Emptying the box only
            // hides the clear button and leaves the list as it is.
            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    ivClearMob.setVisibility(View.VISIBLE);
                    searchPoi(trim, cityName);
                } else {
                    ivClearMob.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Gaining focus appends the recommendations to whatever the list already holds and shows
        // the list over the map. Losing focus empties the list and brings the map panel back.
        tvSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDataList.addAll(recommendDatas);
                    myAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rlMap.setVisibility(View.INVISIBLE);

                } else {
                    showDataList.clear();
                    myAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    rlMap.setVisibility(View.VISIBLE);
                }
            }
        });
        // Passengers get recommendations at once for the launch city code. Drivers get them only
        // after picking a city, through getLatlon.
        if (!isDriver) {
            addressMap.put("scode", cityCode);

            mPresenter.getRecommendAddress(addressMap);
        }
    }

    //地图关键字搜索
    private void searchPoi(String s, String cityName) {
        // Builds a first-page query for up to 30 results, with an empty type and the given city as
        // scope. The "all" extensions are requested, and results arrive in onPoiSearched.
        query = new PoiSearch.Query(s, "", cityName);
        query.setPageSize(30);
        query.setPageNum(1);
        query.setExtensions("all");
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(HitchhikerMapSearchActivity.this, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Removes every overlay, including the previous centre marker, and adds a fresh one. After the
     * next layout pass it pins the marker to the view's centre pixel, so the marker stays centred
     * while the camera moves under it. It then moves the camera to the point at zoom 16 and
     * empties the search box.
     */
    public void initMarker(LatLng makerLat) {

        if (aMap != null)
            aMap.clear();
        if (mMarkerOptions == null) {
            mMarkerOptions = new MarkerOptions();
            mMarkerOptions.position(makerLat);

            mMarkerOptions.draggable(false);
        }
        mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_icon)));
        mCenterMarker = aMap.addMarker(mMarkerOptions);

        /**
         * 添加监听，确保获取到 MapView 的宽高
         */
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /**
                 * 移除监听
                 */
                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Shifting right by one halves each size, so a 1080 by 1920 view pins the marker
                // at pixel (540, 960).
                mCenterMarker.setPositionByPixels(mapView.getWidth() >> 1, mapView.getHeight() >> 1);
                /**
                 * 显示信息框
                 */
                mCenterMarker.showInfoWindow();
            }
        });
        // This move fires onCameraChange and then onCameraChangeFinish, which fills the labels for
        // the new target.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(makerLat, 16));
        // Emptying the text fires afterTextChanged with blank input, which only hides the clear
        // button and starts no search.
        tvSearch.setText("");
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Replaces recommendDatas with one PointBean per recommendation; null or empty data leaves it
     * empty. The city name comes from the city label when the reply arrives, not from the item,
     * and poiId is not set here.
     */
    @Override
    public void showSuccessData(List<RecommendAddressBean> data, long flag) {
        recommendDatas.clear();
        if (data != null && data.size() > 0) {
            for (RecommendAddressBean recommendAddressBean : data) {
                StationsDetailBean.PointBean pointBean = new StationsDetailBean.PointBean();
                pointBean.setName(recommendAddressBean.getName());
                pointBean.setCityName(tv_city.getText().toString().trim());
                pointBean.setLoc(recommendAddressBean.getLoc());
                pointBean.setMemo(recommendAddressBean.getMemo());
                pointBean.setLids(recommendAddressBean.getLids());
                pointBean.setSids(recommendAddressBean.getSids());
                pointBean.setRecommend(true);
                pointBean.setAdCode(recommendAddressBean.getCode());
                recommendDatas.add(pointBean);
            }
        }
    }

    @Override
    public void showErrorData(String data) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_hitch_mapsearch;
    }

    @Override
    public void showSuccessData(String data) {

    }

    @OnClick({R.id.ll_back, R.id.tv_ok, R.id.tv_city, R.id.iv_clear_mob, R.id.iv_tolocation, R.id.tv_search_cancel})
    public void onViewClicked(View view) {
        // Dispatches the clicks of the six views bound in the annotation above.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_city:
                // A fixed list of hot cities is shown; the located city starts as null and is
                // supplied later through onLocate.
                List<HotCity> hotCities = new ArrayList<>();
                hotCities.add(new HotCity("北京", "北京", "101010100"));
                hotCities.add(new HotCity("上海", "上海", "101020100"));
                hotCities.add(new HotCity("广州", "广东", "101280101"));
                hotCities.add(new HotCity("深圳", "广东", "101280601"));
                hotCities.add(new HotCity("杭州", "浙江", "101210101"));

                CityPicker.from(HitchhikerMapSearchActivity.this)
                        .enableAnimation(true)
                        .setLocatedCity(null)
                        .setHotCities(hotCities)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {

                                // The picked city becomes the scope of later keyword searches, and
                                // its name is geocoded to recentre the map and refresh the
                                // recommendations.
                                cityName = data.getName();
                                tv_city.setText(cityName);
                                cityCode = data.getCode();
                                tvSearch.clearFocus();

                                getLatlon(cityName);
                            }

                            @Override
                            public void onLocate() {
                                // Answers the picker's locate request after 100 ms with the city
                                // from the launching intent.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CityPicker.from(HitchhikerMapSearchActivity.this).locateComplete(new LocatedCity(cityName_location, cityName_location, cityCode_location), 132);
                                    }
                                }, 100);

                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
                break;
            case R.id.iv_tolocation:
                // Recentres on the last good fix, or on the defaults, at zoom 15. The marker stays
                // pinned to the centre, and the camera settle starts a new nearby lookup.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLng), 15f);
                if (aMap != null)
                    aMap.moveCamera(cameraUpdate);
                break;
            case R.id.tv_ok:

                // The label text gates confirmation. While a lookup is pending it holds the
                // placeholder set in onCameraChange, which the contains check matches. An empty
                // label or the text set when no POI was found also stops here.
                String addressTitle = tvAddressTitle.getText().toString().trim();
                if (addressTitle.contains("定位中") || TextUtils.isEmpty(addressTitle)) {
                    ToastUtil.showToast("正在获取位置");
                    return;
                }

                if (addressTitle.equals("当前位置不支持下单")) {
                    return;
                }
                Intent intent = new Intent();
                //选择出发地址
                if (TextUtils.isEmpty(start_address)) {
                    // Start mode returns the title without a city, the POI id when the tag is
                    // non-empty, and the camera target from the last settle. It also returns the
                    // area code and the sids and lids of the last tapped row.
                    intent.putExtra("start_address_nocity", addressTitle);

                    Object tag = tvAddressTitle.getTag();
                    if (!TextUtils.isEmpty((String) tag)) {
                        intent.putExtra("poiId", (String) tag);
                    }
                    intent.putExtra("startadress_city", startadress_city);
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("startAdcode", adcode);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("sids", sids);
                    intent.putExtra("lids", lids);
                    setResult(RESULT_OK, intent);

                } else {
                    //选择目的地址
                    intent.putExtra("start_address", start_address);//起点地址
                    // Destination mode passes the start fields back unchanged and adds the end
                    // fields. startadress_city holds the city of the shown point, so a city "X"
                    // and title "Y" give an end_address of "X · Y".
                    intent.putExtra("startadressNocity", startadressNocity);//起点地址（不含城市）
                    intent.putExtra("startAdcode", startAdcode);
                    intent.putExtra("endAdcode", adcode);

                    Object tag = tvAddressTitle.getTag();
                    if (!TextUtils.isEmpty((String) tag)) {
                        intent.putExtra("poiId", (String) tag);
                    }
                    if (!TextUtils.isEmpty(spid))
                        intent.putExtra("spid", spid);
                    intent.putExtra("latitude_start", latitude_start);
                    intent.putExtra("longitude_start", longitude_start);
                    intent.putExtra("end_address", startadress_city + " · " + tvAddressTitle.getText().toString().trim());
                    intent.putExtra("end_address_nocity", tvAddressTitle.getText().toString().trim());
                    intent.putExtra("latitude_end", latLng.latitude);
                    intent.putExtra("longitude_end", latLng.longitude);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;

            case R.id.iv_clear_mob:
                tvSearch.setText("");
                break;
            case R.id.tv_search_cancel:
                // Shows the map panel again and empties the list; clearing focus also runs the
                // focus listener, which repeats the same steps.
                mRecyclerView.setVisibility(View.INVISIBLE);
                rlMap.setVisibility(View.VISIBLE);
                tvSearch.clearFocus();
                showDataList.clear();
                myAdapter.notifyDataSetChanged();
                break;
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // MapView needs the activity's lifecycle forwarded to it; this override and the ones for
        // destroy, resume and pause each call it after super.
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        tvAddressTitle.setText("定位中...");
        tvshowTile.setText("");
        tvAddressDetai.setText("");
        tvAddressDetai.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Bounces the marker, then records the settled target that confirmation will return.
        startJumpAnimation();
        latLng = cameraPosition.target;

        // A tapped row supplies the title, detail, area code and ids directly, with no search. It
        // is cleared at the end, so a later manual pan searches again.
        if (adapterSelect != null) {
            adcode = adapterSelect.getAdCode();
            startadress_city = adapterSelect.getCityName();
            tvAddressTitle.setText(adapterSelect.getName());
            tvAddressTitle.setTag(adapterSelect.getPoiId());
            tvshowTile.setText(adapterSelect.getName());
            String memo = adapterSelect.getMemo();
            tvSearch.setText("");
            lids = adapterSelect.getLids();
            sids = adapterSelect.getSids();
            if (TextUtils.isEmpty(memo)) {
                tvAddressDetai.setVisibility(View.GONE);
            } else {
                tvAddressDetai.setVisibility(View.VISIBLE);
                tvAddressDetai.setText(memo);
            }
            adapterSelect = null;
        } else {
            // 当经纬度发生变化时，获取该经纬度附近的poi信息

            mSearchId = System.currentTimeMillis();
            AMapSearchUtil.getPoiSearch(this, mSearchId, latLng.latitude, latLng.longitude, new AMapSearchUtil.OnLatestPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode, long searchId) {
                    if (searchId != mSearchId) {
                        return;
                    }
                    //判断地址是否在合理地址
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    // No nearby POI sets the text that the confirm handler rejects.
                    if (pois.size() <= 0) {
                        tvAddressTitle.setText("当前位置不支持下单");
                        tvshowTile.setText("");
                        tvAddressDetai.setText("");
                        tvAddressDetai.setVisibility(View.GONE);
                    } else {

                        // pois is non-empty here, so get() always has a value. It picks the POI
                        // with the smallest distance to the search center.
                        PoiItem poiItem = pois.stream().min(Comparator.comparingInt(PoiItem::getDistance)).get();
                        adcode = poiItem.getAdCode();
                        //poiItem.getCityName() 有时候是空的
                        startadress_city = TextUtils.isEmpty(poiItem.getCityName()) ? poiItem.getAdName() : poiItem.getCityName();
                        tvAddressTitle.setText(poiItem.getTitle());
                        // An empty string rather than null is stored when the POI has no id, so
                        // confirming adds no poiId extra.
                        if (!TextUtils.isEmpty(poiItem.getPoiId()))
                            tvAddressTitle.setTag(poiItem.getPoiId());
                        else
                            tvAddressTitle.setTag("");
                        tvshowTile.setText(poiItem.getTitle());
                        // Because of operator precedence, an empty district name yields only the
                        // city name. Otherwise the result is district, a dot, then snippet:
                        // district "A" and snippet "B" give "A·B".
                        String tiaodaosnipet = TextUtils.isEmpty(poiItem.getAdName()) ? poiItem.getCityName() : poiItem.getAdName() + "·" + poiItem.getSnippet();
                        tvSearch.setText("");
                        if (TextUtils.isEmpty(tiaodaosnipet)) {
                            tvAddressDetai.setVisibility(View.GONE);
                        } else {
                            tvAddressDetai.setVisibility(View.VISIBLE);
                            tvAddressDetai.setText(tiaodaosnipet);
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode, long searchId) {

                }
            });
        }


    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        //关键字搜索回调
        showDataList.clear();
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            ArrayList<PoiItem> pois = poiResult.getPois();
            for (PoiItem poiItem : pois) {
                if (poiItem.getLatLonPoint() != null) {
                    StationsDetailBean.PointBean pointBean = new StationsDetailBean.PointBean();
                    pointBean.setName(poiItem.getTitle());
                    pointBean.setCityName(poiItem.getCityName());
                    // Written "longitude,latitude" to match what the row-tap handler parses. Each
                    // part is truncated toward zero to six decimals, so 116.4075268 becomes
                    // 116.407526.
                    pointBean.setLoc(BigDecimal.valueOf(poiItem.getLatLonPoint().getLongitude()).setScale(6, RoundingMode.DOWN).toString() + "," + BigDecimal.valueOf(poiItem.getLatLonPoint().getLatitude()).setScale(6, RoundingMode.DOWN).toString());
                    pointBean.setMemo(poiItem.getSnippet());
                    pointBean.setRecommend(false);
                    pointBean.setPoiId(poiItem.getPoiId());
                    pointBean.setAdCode(poiItem.getAdCode());
                    showDataList.add(pointBean);
                }
            }
            if (myAdapter != null)
                myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Projects the marker to screen pixels and moves 20 dp up, since screen y grows downward. It
     * converts that point back to map coordinates and animates toward it for 400 ms. Before the
     * map has loaded no marker exists, so only an error is logged.
     */
    public void startJumpAnimation() {

        if (mCenterMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mCenterMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= ScreenUtils.dp2Px(HitchhikerMapSearchActivity.this, 20);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve gives 0 at input 0, 0.375 at 0.25 and 0.5 at 0.5.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // The second half falls from 0.5 at input 0.5 to about 0.067 at 0.75 and 0
                        // at 1.0. The marker rises and then lands back where it started.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
//            整个移动所需要的时间
            animation.setDuration(400);
//            设置动画
            mCenterMarker.setAnimation(animation);
            mCenterMarker.startAnimation();

        } else {
            Log.e("amap", "screenMarker is null");
        }
    }


    /**
     * 按地址描述获取经纬度
     *
     * @param cityName
     */
    private void getLatlon(String cityName) {

        // Geocodes the city name, using the name both as the address and as the city scope. Only
        // rCode 1000 with at least one address is acted on, using the first address; any other
        // outcome is logged or ignored.
        try {
            geocodeSearch = new GeocodeSearch(HitchhikerMapSearchActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();//纬度 value
                        double longitude = geocodeAddress.getLatLonPoint().getLongitude();//经度 value
                        // This local shadows the adcode field, so the shown point's area code is
                        // not changed by a city pick.
                        String adcode = geocodeAddress.getAdcode();

                        // Start mode scopes recommendations to the picked city. Destination mode
                        // keeps the start city as scode, puts the picked city in tcode and
                        // rebuilds sloc from the start coordinates.
                        if (TextUtils.isEmpty(start_address)) {
                            addressMap.put("scode", adcode);
                        } else {
                            addressMap.put("scode", startAdcode);
                            addressMap.put("tcode", adcode);
                            addressMap.put("sloc", longitude_start + "," + latitude_start);
                        }
                        mPresenter.getRecommendAddress(addressMap);
                        // Recentring triggers the camera settle, which then looks up the nearest
                        // POI in the picked city.
                        initMarker(new LatLng(latitude, longitude));
                    } else {
                        MyLog.e(TAG, "onGeocodeSearched: 未搜索到");
                    }
                }
            }
        });
        geocodeQuery = new GeocodeQuery(cityName.trim(), cityName.trim());
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

    }

    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        // Copies latitude and then longitude from the map type into the search services' point
        // type.
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsIfAboveM() {
        // Asks for fine and coarse location. The explanation dialog is skipped when only
        // background location is denied, and exceptions from either dialog are swallowed. A denial
        // is only logged, so the map keeps the default coordinates until a fix arrives.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ).onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean b) {
                //当只请求后台权限时，不弹框
                if (deniedList.size() == 1 && deniedList.get(0).equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                    return;
                //强制弹框
                try {
                    scope.showRequestReasonDialog(deniedList, "APP需要使用您的当前位置才可以使用", "允许");
                } catch (Exception e) {
                }
            }
        })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        try {
                            scope.showForwardToSettingsDialog(deniedList, "请在设置中允许以下权限", "允许");
                        } catch (Exception e) {
                        }
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (!allGranted) {
                            //权限申请被拒
                            Log.e("tester", "onResult: 拒绝了" + deniedList);
                        }
                    }
                });
    }


}
