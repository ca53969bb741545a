/*
 * Runs the route screen for drivers and switches between two layouts on a boolean argument read
 * when the view is inflated. For a line driver, lazy loading requests ads under a fixed code and
 * asks the presenter for the running routes. It also starts a location client whose first fix with
 * a city sends a second ad request carrying that fix's ad code. The presenter answers through
 * ShowSuccessData, which rebuilds the route list and its per-item actions, and showSucessADsData,
 * which fills the slide banner, the bottom grid and a one-time popup. Pull-to-refresh,
 * ShowSuccessRoute and two EventBus events all reload the route list, and onDestroyView
 * unregisters from EventBus and frees the location client.
 */
package com.raldelia.driver.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseNetFragment;
import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.contract.LinFragmentContract;
import com.raldelia.driver.presenter.fragment.LinFragmentPresenter;
import com.raldelia.driver.ui.activity.RoutePuserAddActivity;
import com.raldelia.driver.ui.activity.RoutePuserListActivity;
import com.raldelia.driver.ui.adapter.FragmentLinAdapter;
import com.raldelia.driver.ui.adapter.MyGridBottomBannersAdapter;
import com.raldelia.driver.utils.GsonUtil;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.CustomGridView;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LineFragment extends BaseNetFragment<LinFragmentPresenter> implements LinFragmentContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_route)
    LinearLayout llRoute;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.gv_grid)
    CustomGridView gvGrid;
    /**
     * Rebuilt on every route list result; its click listener indexes the list that was passed in
     * at that time.
     */
    private FragmentLinAdapter myLineAdapter;
    private MyGridBottomBannersAdapter myAdapter;
    /**
     * Null when no client exists; replaced on each initLocation call and cleared by
     * releaseLocation.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Read once in initView and selects every branch of initLazyData.
     */
    private boolean isLineDriver;//是否是专线司机

    /**
     * Shared by both ad requests, and each request overwrites the same three keys, so the later
     * location-based request replaces the fixed code with the city's ad code.
     */
    HashMap<String, String> adMap = new HashMap<>();
    /**
     * Shared by the start, finish and cancel confirmations; only the id key is ever set, and the
     * dialog confirmed last overwrites it.
     */
    HashMap<String, String> routeMap = new HashMap<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        // Requires an arguments bundle; the key is read exactly as written here, and a missing key
        // gives false, which selects the non-line-driver layout.
        isLineDriver = getArguments().getBoolean("isLineDrvier");
        return inflater.inflate(R.layout.fragment_line, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        if (isLineDriver) {
            adMap.put("advp", "APP_ZX_SLIDE,APP_ZX_DRIVER_BOTTOM");
            adMap.put("size", "12");
            adMap.put("code", "100000");
            // The first ad request uses the fixed code, so slide and bottom ads can appear before
            // any location fix; it does not ask for the popup slot.
            mPresenter.getAds(adMap);
            initLocation();
            refreshLayout.setVisibility(View.VISIBLE);
            // Registered only in this branch, which is what lets onRouteRefresh and onOrderRefresh
            // fire.
            EventBus.getDefault().register(this);
            llRoute.setVisibility(View.GONE);
            // The layout manager has to be set before ShowSuccessData attaches an adapter, or the
            // RecyclerView lays out no items.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直排列
            recyclerView.setLayoutManager(linearLayoutManager);
            setPullRefresher();
            // An empty map sends the route request with no parameters; every reload in this class
            // does the same.
            mPresenter.getRouteRuningList(new HashMap<>());
        } else {
            // Other drivers only see the ll_route view, and no ads, location or route requests are
            // made for them.
            refreshLayout.setVisibility(View.GONE);
            llRoute.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stops and destroys the client, then nulls the field; the null check makes the call harmless
     * when no client exists, as on the first initLocation call.
     */
    private void releaseLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    //初始化定位
    private void initLocation() {
        //初始化client
        try {
            // A new client is built on every call, including each pull-to-refresh, after the
            // previous one is released. It stops itself after the first fix with a city, so each
            // call yields at most one city-based ad request.
            releaseLocation();
            mLocationClient = new AMapLocationClient(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        // High accuracy mode combines GPS and network positioning.
        mLocationOption.setLocationMode(mode);
        // Address data is needed so that fixes carry the city and ad code the listener reads.
        mLocationOption.setNeedAddress(true);
        // Continuous mode at the 2000 ms interval below keeps fixes arriving until one carries a
        // city.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are rejected.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        // 设置定位监听
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A fix with a non-zero error code is ignored, and the client keeps polling.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        String address = amapLocation.getPoiName();
                        String cty = amapLocation.getCity();
                        // A fix without a city is skipped; the next one arrives about 2000 ms
                        // later.
                        if (TextUtils.isEmpty(cty)) return;
                        String cityCode = amapLocation.getAdCode();

                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                        // Adds the APP_ZX_POP slot. For example, a fix with ad code 110105 sends
                        // code 110105 in place of 100000, so popup ads are requested only by this
                        // location-based call.
                        adMap.put("advp", "APP_ZX_SLIDE,APP_ZX_POP,APP_ZX_DRIVER_BOTTOM");
                        adMap.put("size", "12");
                        adMap.put("code", cityCode);
                        mPresenter.getAds(adMap);
                    }
                }
            }
        };

        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    public void ShowSuccessData(List<RouteRuningListBean> datas, long total) {
        // A new adapter is created for each result, so the expanded state survives only through
        // the open flag kept on each bean.
        myLineAdapter = new FragmentLinAdapter(R.layout.item_main_route_info, datas);
        recyclerView.setAdapter(myLineAdapter);
        if (datas != null) {
        }
        // Only clicks on these child ids reach the listener below.
        myLineAdapter.addChildClickViewIds(R.id.rl_open, R.id.ll_start, R.id.ll_finish
                , R.id.ll_plist, R.id.ll_padd, R.id.ll_cancel, R.id.ll_share);
        myLineAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the datas list this adapter was built with; toggling the bean's
                // open flag and then redrawing expands or collapses that item.
                RouteRuningListBean bean = datas.get(position);
                switch (view.getId()) {
                    case R.id.rl_open://展开
                        bean.setOpen(!bean.isOpen());
                        myLineAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_start://开始行程
                        // As checked here, starting needs state Wait, finishing needs Start and
                        // cancelling accepts either; any other state only shows a toast.
                        if (!"Wait".equals(bean.getState())) {
                            ToastUtil.showToast("行程已经开始");
                            return;
                        }
                        // The request is sent only after confirmation, and the index of the chosen
                        // sheet item is not inspected.
                        DialogSheet.showWarnDialog(mActivity, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int item) {
                                routeMap.put("id", bean.getId());
                                mPresenter.routa_start(routeMap);

                            }
                        }, "是否现在开始行程？");


                        break;

                    case R.id.ll_finish://完成行程
                        if (!"Start".equals(bean.getState())) {
                            ToastUtil.showToast("当前状态无法完成行程");
                            return;
                        }
                        DialogSheet.showWarnDialog(mActivity, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int item) {
                                routeMap.put("id", bean.getId());
                                mPresenter.routa_finish(routeMap);
                            }
                        }, "是否完成行程？");


                        break;
                    case R.id.ll_plist://乘客列表
                        Intent intent1 = new Intent(mActivity, RoutePuserListActivity.class);
                        // The whole route bean is passed to the passenger list screen as an extra.
                        intent1.putExtra("route", bean);
                        mActivity.startActivity(intent1);
                        break;
                    case R.id.ll_padd://添加乘客
                        // A route with zero seats cannot take another passenger; any other count
                        // opens the add screen with the bean.
                        if (bean.getSeats() == 0) {
                            ToastUtil.showToast("乘客订单已满，无法添加乘客");
                            return;
                        }
                        Intent intent = new Intent(mActivity, RoutePuserAddActivity.class);
                        intent.putExtra("route", bean);
                        mActivity.startActivity(intent);
                        break;
                    case R.id.ll_cancel://取消行程

                        if (!"Wait".equals(bean.getState()) && !"Start".equals(bean.getState())) {
                            ToastUtil.showToast("当前状态无法取消");
                            return;
                        }
                        DialogSheet.showWarnDialog(mActivity, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int item) {
                                routeMap.put("id", bean.getId());
                                mPresenter.routa_cancel(routeMap);
                            }
                        }, "是否取消当前行程？");


                        break;
                    case R.id.ll_share://分享行程
                        // Sharing only shows a not-available toast.
                        ToastUtil.showToast("暂未开放分享功能");
                        break;
                }


            }
        });


    }

    /**
     * Errors are ignored, so the current list and ads stay on screen.
     */
    @Override
    public void showErrorData(String message) {

    }

    @Override
    public void showSucessADsData(List<BannerBeans> data, long total) {
        // A null or empty response hides the banner and the grid but leaves a popup that is
        // already shown alone.
        if (data != null && data.size() > 0) {
            // Groups are matched by slot name with case ignored, and only the first matching
            // group's ad list is used; with two APP_ZX_SLIDE groups, the second is ignored.
            List<BannerBeans> slideAds = data.stream().filter(x -> x.getAdvp().equalsIgnoreCase("APP_ZX_SLIDE")).collect(Collectors.toList());
            if (slideAds != null && slideAds.size() > 0) {
                if (slideAds.get(0).getAdvs() != null && slideAds.get(0).getAdvs().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    List<BannerBeans.AdvsBean> datas = slideAds.get(0).getAdvs();
                    banner.setBannerRound(10);
                    banner.setAdapter(new BannerImageAdapter<BannerBeans.AdvsBean>(datas) {
                        @Override
                        public void onBindView(BannerImageHolder holder, BannerBeans.AdvsBean data, int position, int size) {
                            //  图片加载自己实现
                            try {
                                // Any exception while binding an item is swallowed, which leaves
                                // that page's image empty.
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(holder.itemView).load(data.getImg()).centerInside().into(holder.imageView);
                            } catch (Exception e) {
                            }
                        }
                    })
                            .addBannerLifecycleObserver(this)
                            .setIndicator(new CircleIndicator(mActivity))
                            .setOnBannerListener(new OnBannerListener<BannerBeans.AdvsBean>() {
                                @Override
                                public void OnBannerClick(BannerBeans.AdvsBean data, int position) {
                                    // The ad's act field is parsed as a JSON object, and only its
                                    // target value is used, as the web page URL; an empty target
                                    // means no navigation.
                                    Map<String, String> map = GsonUtil.GsonToMaps(data.getAct(), String.class);
                                    String tg = map.get("target");
                                    if (TextUtils.isEmpty(tg)) return;
                                    Intent intent = new Intent(mActivity, WebViewCommonActivity.class);
                                    intent.putExtra("url", tg);
                                    intent.putExtra("title", data.getTitle());
                                    startActivity(intent);
                                }
                            });
                } else {
                    banner.setVisibility(View.GONE);
                }
            } else {
                banner.setVisibility(View.GONE);
            }


            List<BannerBeans> bottomAds = data.stream().filter(x -> x.getAdvp().equalsIgnoreCase("APP_ZX_DRIVER_BOTTOM")).collect(Collectors.toList());
            if (bottomAds != null && bottomAds.size() > 0) {
                if (bottomAds.get(0).getAdvs() != null && bottomAds.get(0).getAdvs().size() > 0) {
                    final List<BannerBeans.AdvsBean> datas = bottomAds.get(0).getAdvs();
                    gvGrid.setVisibility(View.VISIBLE);
                    // The grid adapter is replaced on every ad result, and the click listener
                    // reads from the list captured here.
                    myAdapter = new MyGridBottomBannersAdapter(mActivity, datas);
                    gvGrid.setAdapter(myAdapter);
                    gvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Items with an empty act do nothing; otherwise the target value from
                            // the act JSON opens the web page with the item title.
                            if (TextUtils.isEmpty(datas.get(position).getAct())) return;
                            Map<String, String> map = GsonUtil.GsonToMaps(datas.get(position).getAct(), String.class);
                            String tg = map.get("target");
                            if (TextUtils.isEmpty(tg)) return;
                            Intent intent = new Intent(mActivity, WebViewCommonActivity.class);
                            intent.putExtra("url", tg);
                            intent.putExtra("title", datas.get(position).getTitle());
                            startActivity(intent);
                        }
                    });

                } else {
                    gvGrid.setVisibility(View.GONE);
                }
            } else {
                gvGrid.setVisibility(View.GONE);
            }


            List<BannerBeans> PopAds = data.stream().filter(x -> x.getAdvp().equalsIgnoreCase("APP_ZX_POP")).collect(Collectors.toList());
            if (PopAds != null && PopAds.size() > 0) {
                if (PopAds.get(0).getAdvs() != null && PopAds.get(0).getAdvs().size() > 0) {
                    // The popup appears at most once per fragment instance, even though each
                    // pull-to-refresh sends a new location-based request that can return the slot
                    // again.
                    if (!isShowDialogAD) {
                        isShowDialogAD = true;
                        List<BannerBeans.AdvsBean> datas = PopAds.get(0).getAdvs();
                        showDialogAd(datas);
                    }

                }
            }
        } else {
            gvGrid.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Set just before the popup is requested and never reset.
     */
    private boolean isShowDialogAD = false;

    /**
     * Shows the first ad of the popup slot in a dialog with a close button; tapping the image
     * opens its target page and then dismisses the dialog.
     */
    private void showDialogAd(List<BannerBeans.AdvsBean> adv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_ad, null);
        builder.setView(view);
        // Once the fragment is detached, no dialog is shown.
        if (isDetached()) return;
        AlertDialog dialog = builder.show();
        // A transparent window background leaves only the inflated ad layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        final BannerBeans.AdvsBean bean = adv.get(0);
        Glide.with(getContext()).load(bean.getImg()).into(iv_ad);
        iv_close.setOnClickListener(v -> {
            if (isDetached()) return;
            dialog.dismiss();
        });
        iv_ad.setOnClickListener(v -> {
            if (TextUtils.isEmpty(bean.getAct())) return;
            Map<String, String> map = GsonUtil.GsonToMaps(bean.getAct(), String.class);
            String tg = map.get("target");
            if (TextUtils.isEmpty(tg)) return;
            Intent intent = new Intent(mActivity, WebViewCommonActivity.class);
            intent.putExtra("url", tg);
            intent.putExtra("title", bean.getTitle());
            mActivity.startActivity(intent);
            if (isDetached()) return;
            dialog.dismiss();
        });

    }

    /**
     * The returned string is ignored; a success here only reloads the route list so that changed
     * states appear.
     */
    @Override
    public void ShowSuccessRoute(String data) {
        mPresenter.getRouteRuningList(new HashMap<>());
    }

    /**
     * Loading more is disabled. Each pull restarts location, which can send another ad request,
     * and reloads the routes.
     */
    private void setPullRefresher() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initLocation();
                mPresenter.getRouteRuningList(new HashMap<>());
                // Ends the refresh animation after 1500 ms, whether or not the requests have
                // finished.
                refreshlayout.finishRefresh(1500);
            }
        });
    }

    /**
     * Both subscribers run on the main thread and only reload the routes, so senders can post from
     * any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.RouteRunningRefresh event) {
        //行程状态刷新
        mPresenter.getRouteRuningList(new HashMap<>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(Event.OrderListRefresh event) {
        //订单状态刷新
        mPresenter.getRouteRuningList(new HashMap<>());
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Unregisters from EventBus and frees any running location client when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        releaseLocation();
    }
}
