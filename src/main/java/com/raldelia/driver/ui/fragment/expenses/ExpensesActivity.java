/*
 * Shows a driver's expense records on three tabbed pages and lets the driver submit a new Park,
 * Toll, Back or Other fee through a dialog. A single AMap location fix, taken at start and again
 * whenever the dialog opens, seeds the start point and city. Tapping a start or end field opens
 * HitchhikerMapSearchActivity, and onActivityResult reads its result under request codes 127 to
 * 130. Picking an end point asks the presenter for a fee estimate, which showFeeCalcSuccess writes
 * into the matching amount field. The confirm buttons close the dialog and pass a parameter map to
 * the presenter's getFeeCreate; the toll and Reback panels share one set of start and end fields,
 * so whichever was picked last is what either submit sends.
 */
package com.raldelia.driver.ui.fragment.expenses;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.FeeCalcBean;
import com.raldelia.driver.bean.FeeCreateBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.contract.ExpensesActivityContract;
import com.raldelia.driver.presenter.activity.ExpensesActivityPresenter;
import com.raldelia.driver.ui.activity.HitchhikerMapSearchActivity;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommontUtil;
import com.raldelia.driver.utils.NumberFormatUtils;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the View of ExpensesActivityContract: the presenter reports back through
 * showFeeCalcSuccess, showErrorData and the create and delete callbacks.
 */
public class ExpensesActivity extends BaseActivity<ExpensesActivityPresenter> implements ExpensesActivityContract.View {

    /**
     * Tab titles in page order; TabLayoutMediator indexes this list by ViewPager2 position, so it
     * must match the order of the fragments added in initViewPager.
     */
    ArrayList<String> tabList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private LinearLayout linearLayout;
    private ImageView imageViewAdd;
    private AlertDialog alertDialog;

    private RadioGroup tabGroup;
    private RadioButton rbPark, rbHighSpeed, rbReback, rbOther;
    private RelativeLayout rlPark, rlHighSpeed, rlReback, rlOther;
    private AppCompatEditText etPark;
    private Button btPark, btHighSpeed, btReback, btOther;
    private TextView etHighSpeedStart, etHighSpeedEnd, etRebackStart, etRebackEnd;
    private AppCompatEditText etHighSpeedMoney, etRebackMoney, etOtherMoney, etOtherNote;
    /**
     * Defaults kept until a location fix replaces them; both are sent to the map search screen as
     * the city to search in.
     */
    private String cityCode = "110000";
    private String cityName = "北京";
    /**
     * Selected route endpoints, written by the location fix and by results 127 to 130 and read by
     * the Toll and Back submits; the highway and Reback panels share these fields.
     */
    private String start_address_nocity, startadress_city, end_address_nocity, end_address,startAdcode,endAdcode;
    /**
     * openMap treats a 0 start latitude or longitude as no start point chosen yet.
     */
    private double latitude_start, longitude_start, latitude_end, longitude_end;

    /**
     * Stays null when construction fails in initLocation; each later use checks for null first.
     */
    private AMapLocationClient mLocationClient;
    String poiId;


    @Override
    public int getLayout() {
        return R.layout.activity_expenses;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        // Started first so the asynchronous fix can arrive while the page is in use; its listener
        // copes with the dialog's fields not existing yet.
        initLocation();
        linearLayout = findViewById(R.id.ll_back);
        linearLayout.setOnClickListener(v ->
                finish()
        );
        imageViewAdd = findViewById(R.id.tv_base_right_iv);
        // Each tap builds a fresh dialog, see showCutomeDialog.
        imageViewAdd.setOnClickListener(v -> {
            showCutomeDialog();
        });
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.view_pager);
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window is not left attached to a destroyed activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
            //销毁定位客户端
            mLocationClient.onDestroy();
        }
    }

    /**
     * Inflates a new dialog on every call and rebinds all panel fields to its views, so those
     * fields always point at the most recently opened dialog. A new location fix is requested
     * first so its listener can fill both start fields once they exist.
     */
    private void showCutomeDialog() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
        View root = LayoutInflater.from(this).inflate(R.layout.alert_custom, null);
        alertDialog = new AlertDialog.Builder(this).setView(root).create();
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        //设置窗口背景
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width less 40dp and height equals the screen width; e.g. a 1080px
        // screen where dp2Px(40) gives 120 yields a 960 by 1080 px dialog.
        lp.width = (int) (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2Px(this, 40));
        lp.height = ScreenUtils.getScreenWidth(this);
        //设置窗口大小
        dialogWindow.setAttributes(lp);

        ImageView ivDissmiss = root.findViewById(R.id.iv_dismiss);
        ivDissmiss.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        tabGroup = root.findViewById(R.id.rb_tab);
        rbPark = root.findViewById(R.id.rb_park);
        rbHighSpeed = root.findViewById(R.id.rb_high_speed);
        rbReback = root.findViewById(R.id.rb_reback);
        rbOther = root.findViewById(R.id.rb_other);
        rlPark = root.findViewById(R.id.rl_park);
        rlHighSpeed = root.findViewById(R.id.rl_high_speed);
        rlReback = root.findViewById(R.id.rl_reback);
        rlOther = root.findViewById(R.id.rl_other);
        etPark = root.findViewById(R.id.et_park);
        btPark = root.findViewById(R.id.bt_park);
        // Limits the parking amount to digits with at most two decimals, see
        // DecimalDigitsInputFilter.
        etPark.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        btPark.setOnClickListener(v -> {
            // The trimmed text is sent as it stands; an empty string is passed through when
            // nothing was typed.
            ConfirmPark(etPark.getText().toString().trim());
        });
        // 高速费
        etHighSpeedStart = root.findViewById(R.id.et_start);
        etHighSpeedEnd = root.findViewById(R.id.et_end);
        etHighSpeedMoney = root.findViewById(R.id.et_high_speed_money);
        btHighSpeed = root.findViewById(R.id.bt_high_speed);
        // Types 1 and 2 pick the highway start and end, types 3 and 4 the Reback ones; openMap
        // maps each type to its own request code.
        etHighSpeedStart.setOnClickListener(v -> {
            openMap(1);
        });
        etHighSpeedEnd.setOnClickListener(v -> {
            openMap(2);
        });
        btHighSpeed.setOnClickListener(v -> {
            ConfirmHighSpeed(etHighSpeedMoney.getText().toString().trim());
        });
        // 回空费
        etRebackStart = root.findViewById(R.id.et_reback_start);
        etRebackEnd = root.findViewById(R.id.et_reback_end);
        etRebackMoney = root.findViewById(R.id.et_reback_money);
        btReback = root.findViewById(R.id.bt_reback);
        etRebackStart.setOnClickListener(v -> {
            openMap(3);
        });
        etRebackEnd.setOnClickListener(v -> {
            openMap(4);
        });
        etRebackMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        btReback.setOnClickListener(v -> {
            ConfirmReback(etRebackMoney.getText().toString().trim());
        });
        etOtherMoney = root.findViewById(R.id.et_other_money);
        etOtherNote = root.findViewById(R.id.et_other_note);
        btOther = root.findViewById(R.id.bt_other);
        etOtherMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        btOther.setOnClickListener(v -> {
            ConfirmOther(etOtherMoney.getText().toString().trim(), etOtherNote.getText().toString().trim());
        });


        // Only the panel of the checked button is made VISIBLE; the others become INVISIBLE, so
        // they keep their space in the layout while hidden.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            tabGroup.check(checkedId);
            switch (checkedId) {
                case R.id.rb_park:
                    rbPark.setChecked(true);
                    rbHighSpeed.setChecked(false);
                    rbReback.setChecked(false);
                    rbOther.setChecked(false);

                    rlPark.setVisibility(View.VISIBLE);
                    rlHighSpeed.setVisibility(View.INVISIBLE);
                    rlReback.setVisibility(View.INVISIBLE);
                    rlOther.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rb_high_speed:
                    rbPark.setChecked(false);
                    rbHighSpeed.setChecked(true);
                    rbReback.setChecked(false);
                    rbOther.setChecked(false);

                    rlPark.setVisibility(View.INVISIBLE);
                    rlHighSpeed.setVisibility(View.VISIBLE);
                    rlReback.setVisibility(View.INVISIBLE);
                    rlOther.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rb_reback:
                    rbPark.setChecked(false);
                    rbHighSpeed.setChecked(false);
                    rbReback.setChecked(true);
                    rbOther.setChecked(false);

                    rlPark.setVisibility(View.INVISIBLE);
                    rlHighSpeed.setVisibility(View.INVISIBLE);
                    rlReback.setVisibility(View.VISIBLE);
                    rlOther.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rb_other:
                    rbPark.setChecked(false);
                    rbHighSpeed.setChecked(false);
                    rbReback.setChecked(false);
                    rbOther.setChecked(true);

                    rlPark.setVisibility(View.INVISIBLE);
                    rlHighSpeed.setVisibility(View.INVISIBLE);
                    rlReback.setVisibility(View.INVISIBLE);
                    rlOther.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }


    /**
     * 创建其它费用
     */
    private void ConfirmOther(String amt, String memo) {
        // The dialog is closed before the request is sent; a failure is reported only through
        // showErrorData.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // prod is Kc for every fee type; type selects the fee kind, here Other with a free-text
        // memo.
        stringStringHashMap.put("prod", "Kc");
        stringStringHashMap.put("type", "Other");
        stringStringHashMap.put("amt", amt);
        stringStringHashMap.put("memo", memo);
        mPresenter.getFeeCreate(stringStringHashMap);

    }

    /**
     * 创建停车费
     */
    private void ConfirmPark(String park) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Park carries only the amount, with no location fields.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("prod", "Kc");
        stringStringHashMap.put("type", "Park");
        stringStringHashMap.put("amt", park);

        mPresenter.getFeeCreate(stringStringHashMap);
    }

    /**
     * 创建高速费
     */
    private void ConfirmHighSpeed(String atm) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Toll sends both endpoints: adcodes as scode and tcode, address text as saddr and taddr,
        // positions as "longitude,latitude", e.g. longitude 120.5 and latitude 30.25 give
        // "120.5,30.25". With no point chosen the coordinates read 0.0 and the adcode and address
        // values may be null.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("prod", "Kc");
        stringStringHashMap.put("type", "Toll");
        stringStringHashMap.put("amt", atm);
        stringStringHashMap.put("scode", startAdcode);
        stringStringHashMap.put("saddr", start_address_nocity);
        stringStringHashMap.put("sloc", longitude_start + "," + latitude_start);
        stringStringHashMap.put("tcode", endAdcode);
        stringStringHashMap.put("taddr", end_address_nocity);
        stringStringHashMap.put("tloc", longitude_end + "," + latitude_end);
        mPresenter.getFeeCreate(stringStringHashMap);
    }

    /**
     * 创建回空费
     */
    private void ConfirmReback(String atm) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Builds the same fields as ConfirmHighSpeed, differing only in type Back, and reads the
        // same shared start and end state.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("prod", "Kc");
        stringStringHashMap.put("type", "Back");
        stringStringHashMap.put("amt", atm);
        stringStringHashMap.put("scode", startAdcode);
        stringStringHashMap.put("saddr", start_address_nocity);
        stringStringHashMap.put("sloc", longitude_start + "," + latitude_start);
        stringStringHashMap.put("tcode", endAdcode);
        stringStringHashMap.put("taddr", end_address_nocity);
        stringStringHashMap.put("tloc", longitude_end + "," + latitude_end);
        mPresenter.getFeeCreate(stringStringHashMap);
    }


    /**
     * @param type 1表示 高速出发点，2表示 高速到达点,3表示 回空出发点,4表示 回空到达点
     */
    private void openMap(int type) {
        // Checked up front but acted on inside each case; when location is off, toOpenGPS is
        // called and no screen opens.
        boolean isOpen = CommontUtil.isLocationEnabled(this);
        // Used by types 1 and 3, which send only the city; types 2 and 4 build their own intent
        // carrying the chosen start point.
        Intent intent = new Intent(this, HitchhikerMapSearchActivity.class);

        switch (type) {
            case 1:
                if (!isOpen) {
                    toOpenGPS(this);
                    return;
                }
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);
                intent.putExtra("isDriver", true);
                startActivityForResult(intent, 127);
                break;
            case 2:
                if (!isOpen) {
                    toOpenGPS(this);
                    return;
                }
                // An end point can only be picked once a start exists, either from the location
                // fix or from result 127 or 129.
                if (latitude_start == 0 || longitude_start == 0) {
                    ToastUtil.showToast("请选择出发点...");
                    return;
                }
                if (TextUtils.isEmpty(cityName)) {
                    ToastUtil.showToast("还未定位到位置，请稍等");
                    return;
                }
                Intent intent1 = new Intent(this, HitchhikerMapSearchActivity.class);
                intent1.putExtra("cityCode", cityCode);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("startAdcode", startAdcode);// 出发地adCode
                intent1.putExtra("startadressNocity", start_address_nocity);
                intent1.putExtra("start_address", etHighSpeedStart.getText().toString().trim());// 出发地
                intent1.putExtra("latitude_start", latitude_start);
                intent1.putExtra("longitude_start", longitude_start);
                intent1.putExtra("isDriver", true);
                // Request code 128 is matched in onActivityResult and later passed by the
                // presenter back to showFeeCalcSuccess.
                startActivityForResult(intent1, 128);
                break;

            case 3:
                if (!isOpen) {
                    toOpenGPS(this);
                    return;
                }
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);
                intent.putExtra("isDriver", true);
                // Result 129 writes the same shared start fields as 127, replacing a highway start
                // picked earlier.
                startActivityForResult(intent, 129);
                break;
            case 4:
                if (!isOpen) {
                    toOpenGPS(this);
                    return;
                }
                if (latitude_start == 0 || longitude_start == 0) {
                    ToastUtil.showToast("请选择出发点...");
                    return;
                }

                if (TextUtils.isEmpty(cityName)) {
                    ToastUtil.showToast("还未定位到位置，请稍等");
                    return;
                }

                intent = new Intent(this, HitchhikerMapSearchActivity.class);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);
                intent.putExtra("startadressNocity", start_address_nocity);
                intent.putExtra("start_address", etRebackStart.getText().toString().trim());// 出发地
                intent.putExtra("latitude_start", latitude_start);
                intent.putExtra("longitude_start", longitude_start);
                intent.putExtra("isDriver", true);
                startActivityForResult(intent, 130);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled pick leaves the earlier values in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 127:// 高速 出发点
                    // A picked start replaces the one from the location fix; missing coordinate
                    // extras read as 0, which makes openMap block the end pick again.
                    start_address_nocity = data.getStringExtra("start_address_nocity");
                    startadress_city = data.getStringExtra("startadress_city");
                    latitude_start = data.getDoubleExtra("latitude", 0);
                    longitude_start = data.getDoubleExtra("longitude", 0);
                    startAdcode = data.getStringExtra("startAdcode");
                    etHighSpeedStart.setText(start_address_nocity);
                    poiId = data.getStringExtra("poiId");
                    break;
                case 128:// 高速  到达点
                    data.getStringExtra("start_address");
                    end_address = data.getStringExtra("end_address");
                    // The start coordinates are taken from the result, overwriting the stored
                    // ones.
                    latitude_start = data.getDoubleExtra("latitude_start", 0);
                    longitude_start = data.getDoubleExtra("longitude_start", 0);
                    latitude_end = data.getDoubleExtra("latitude_end", 0);
                    longitude_end = data.getDoubleExtra("longitude_end", 0);
                    endAdcode = data.getStringExtra("endAdcode");
                    end_address_nocity = data.getStringExtra("end_address_nocity");
                    data.getStringExtra("startadressNocity");
                    poiId = data.getStringExtra("poiId");
                    data.getStringExtra("spid");
                    etHighSpeedEnd.setText(end_address_nocity);
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    // Both points go to the fee estimate as "longitude,latitude"; requestCode 128
                    // is passed along so showFeeCalcSuccess knows which amount field to fill.
                    stringStringHashMap.put("sloc", longitude_start + "," + latitude_start);
                    stringStringHashMap.put("tloc", longitude_end + "," + latitude_end);
                    mPresenter.getFeeCalc(stringStringHashMap, requestCode);
                    break;
                case 129:// 回空 出发点
                    start_address_nocity = data.getStringExtra("start_address_nocity");
                    startadress_city = data.getStringExtra("startadress_city");
                    latitude_start = data.getDoubleExtra("latitude", 0);
                    longitude_start = data.getDoubleExtra("longitude", 0);
                    startAdcode = data.getStringExtra("startAdcode");
                    etRebackStart.setText(start_address_nocity);
                    poiId = data.getStringExtra("poiId");
                    break;
                case 130:// 回空  到达点
                    end_address = data.getStringExtra("end_address");
                    // Read the same way as 128, for the Reback end; code 130 routes the estimate
                    // into etRebackMoney.
                    latitude_start = data.getDoubleExtra("latitude_start", 0);
                    longitude_start = data.getDoubleExtra("longitude_start", 0);
                    latitude_end = data.getDoubleExtra("latitude_end", 0);
                    longitude_end = data.getDoubleExtra("longitude_end", 0);
                    endAdcode = data.getStringExtra("endAdcode");
                    end_address_nocity = data.getStringExtra("end_address_nocity");
                    poiId = data.getStringExtra("poiId");
                    etRebackEnd.setText(end_address_nocity);
                    HashMap<String, String> stringStringHashMap0 = new HashMap<>();
                    stringStringHashMap0.put("sloc", longitude_start + "," + latitude_start);
                    stringStringHashMap0.put("tloc", longitude_end + "," + latitude_end);
                    mPresenter.getFeeCalc(stringStringHashMap0, requestCode);
                    break;
            }
        }
    }

    /**
     * startId is the request code given to getFeeCalc: 128 fills the highway amount, 130 the
     * Reback amount, and any other value is ignored. A null bean leaves both fields unchanged.
     */
    @Override
    public void showFeeCalcSuccess(FeeCalcBean data, long startId) {
        if (data != null) {
            String amt = data.getData().getAmt();
            if (startId == 128)
                etHighSpeedMoney.setText(amt);
            else if (startId == 130)
                etRebackMoney.setText(amt);
        }
    }

    /**
     * Sets up three pages, adding each tab title in the same order as its fragment. Swiping is
     * disabled, so pages change only through the tabs.
     */
    private void initViewPager() {
        // 列表
        tabList.add("待支付");
        tabList.add("已支付");
        tabList.add("已取消");
        PagerAdapter pagerAdapter = new PagerAdapter(this);
        pagerAdapter.addFragment(new WaitingPayFragment());
        pagerAdapter.addFragment(new HavePayFragment());
        pagerAdapter.addFragment(new FailPayFragment());
        // Fragments are added before the adapter is attached, so its item count is three from the
        // start.
        viewPager2.setAdapter(pagerAdapter);
        viewPager2.setUserInputEnabled(false);
        // attach() creates one tab per adapter item and titles it from tabList at the same
        // position.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(tabList.get(position))
        ).attach();

    }

    /**
     * Presenter errors are shown as a toast with the text given.
     */
    @Override
    public void showErrorData(String data) {
        ToastUtil.showToast(data);
    }

    @Override
    public void showFeeCreateSuccess(FeeCreateBean data, long startId) {

    }

    @Override
    public void showFeeDeleteSuccess(FeeDelete data, long startId) {

    }

    /**
     * Keeps the fragment instances itself and returns the same stored instance for a position
     * instead of creating a new one.
     */
    class PagerAdapter extends FragmentStateAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();

        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // position must be below fragmentList.size(), which getItemCount reports.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        //往adapter中添加fragment
        public void addFragment(Fragment fragment) {
            // notifyDataSetChanged tells an attached ViewPager2 that the item count changed; here
            // every add happens before the adapter is attached.
            fragmentList.add(fragment);
            notifyDataSetChanged();
        }
    }


    /**
     * 输入小数点后几位
     */
    public static class DecimalDigitsInputFilter implements InputFilter {
        /**
         * Maximum number of digits allowed after the decimal point.
         */
        private final int decimalDigits;


        /**
         * 构造传入要保留的小数位数
         *
         * @param decimalDigits
         */
        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Builds the text as it would read after the edit: dest with dstart..dend replaced by
            // the new source range.
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            String str = sb.toString();
            // Accepts digits with an optional point followed by up to decimalDigits digits; empty
            // text, "5." and ".5" all pass. Returning null keeps the edit as typed.
            if (str.matches("^\\d*(\\.\\d{0," + decimalDigits + "})?$")) {
                return null;
            } else {
                // For an insertion, returning an empty string drops the typed text: with 2 digits,
                // "12.3" plus "45" gives "12.345", which fails, so nothing is added. For a
                // deletion (empty source) the replaced range of dest is returned, which puts the
                // deleted text back.
                return source.length() == 0 ? dest.subSequence(dstart, dend) : "";
            }
        }
    }

    /**
     * 定位
     */
    private void initLocation() {
        // Construction is guarded; on failure the client stays null and the activity keeps its
        // default city and an unset start point.
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient == null) {
            return;
        }

        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 marks a successful fix; failed fixes and fixes without a city are
                // dropped without changing any state.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {

                        if (TextUtils.isEmpty(amapLocation.getCity())) {
                            return;
                        }
                        String poiName = amapLocation.getPoiName();
                        String aoiName = amapLocation.getAoiName();
                        // The start label prefers the area name, then the point-of-interest name,
                        // then the full address.
                        if (!TextUtils.isEmpty(aoiName)) {
                            start_address_nocity = aoiName;
                        } else if (!TextUtils.isEmpty(poiName)) {
                            start_address_nocity = poiName;
                        } else {
                            start_address_nocity = amapLocation.getAddress();
                        }
                        // 对话框未打开时输入框尚未创建
                        if (etHighSpeedStart != null) {
                            etHighSpeedStart.setText(start_address_nocity);
                        }
                        if (etRebackStart != null) {
                            etRebackStart.setText(start_address_nocity);
                        }

                        String adCode = amapLocation.getAdCode();

                        // 行政区划adCode
                        startAdcode=adCode;
                       // A code longer than four characters has its last two replaced by "00",
                       // e.g. "123456" becomes "123400"; shorter codes are kept as they are. The
                       // raw code is kept as startAdcode and cached under cityCode_system.
                       if (adCode.length()>4){
                           cityCode = adCode.substring(0, adCode.length() - 2) + "00";
                       }else {
                           cityCode=adCode;
                       }

                        CacheUtil.saveStringData("cityCode", cityCode);
                        CacheUtil.saveStringData("cityCode_system", adCode);

                        // The fix becomes the default start point, which lets openMap allow an end
                        // pick even without result 127 or 129.
                        latitude_start = amapLocation.getLatitude();
                        longitude_start = amapLocation.getLongitude();
                        cityName = amapLocation.getCity();
                        try {
                            // Cached as "latitude/longitude" formatted by NumberFormatUtils; a
                            // formatting failure is ignored so the updates above still stand.
                            CacheUtil.saveStringData("ibs", NumberFormatUtils.format(amapLocation.getLatitude()) + "/" + NumberFormatUtils.format(amapLocation.getLongitude()));
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        };

        //初始化定位
        mLocationClient.setLocationListener(mLocationListener);
        // The listener is set before the options and the start call, so the first fix is delivered
        // to it.
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置是否开启wifi扫描
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // This later call overrides the earlier setOnceLocation(false), so each startLocation
        // yields a single fix; showCutomeDialog calls startLocation again for a fresh one.
        mLocationOption.setOnceLocation(true);//单次定位
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
}
