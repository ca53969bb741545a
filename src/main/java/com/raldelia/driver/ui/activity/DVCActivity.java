/*
 * Collects a driver's vehicle details for verification and sends them through the presenter. On
 * start it requests the saved record, and ShowSuccessDVCData fills brand, color, plate text, seat
 * count and the three photos from it; when both dlc and vlc states are "Pass" it hides submit and
 * disables the brand, color and photo controls. Each photo view opens an image picker and uploads
 * the chosen file as a multipart map tagged with a type, and the matching upload callback stores
 * the returned URL and shows OCR text. Brand and color come back from separate pickers through
 * onActivityResult, and the seat count comes from the radio group or the saved record. Submit
 * needs the consent box ticked and a city code, taken from the cache or from the first usable AMap
 * fix; a successful submit returns RESULT_OK.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.DVCBean;
import com.raldelia.driver.bean.UploadIDCBean;
import com.raldelia.driver.contract.DVCActivityContract;
import com.raldelia.driver.presenter.activity.CarColorActivity;
import com.raldelia.driver.presenter.activity.DVCActivityPresenter;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.ImageSelectorKit;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.X;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.RatioImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class DVCActivity extends BaseActivity<DVCActivityPresenter> implements DVCActivityContract.View {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right_iv)
    ImageView tvBaseRightIv;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.toSelectBrand)
    LinearLayout toSelectBrand;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.toSelectColor)
    LinearLayout toSelectColor;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_9)
    RadioButton rb9;
    @BindView(R.id.rb_19)
    RadioButton rb19;
    @BindView(R.id.rg_seat)
    RadioGroup rgSeat;
    @BindView(R.id.iv_dlca)
    RatioImageView ivDlca;
    @BindView(R.id.iv_vlca)
    RatioImageView ivVlca;
    @BindView(R.id.iv_vlcb)
    RatioImageView ivVlcb;
    @BindView(R.id.tv_cno)
    TextView tvCno;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.tv_fget)
    TextView tvFget;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.container)
    NestedScrollView container;
    @BindView(R.id.checkbox_red)
    CheckBox checkboxRed;
    @BindView(R.id.tv_link_des)
    TextView tvLinkDes;

    /**
     * Kept as a field so onActivityResult can pass picker results to the selector opened last;
     * each photo tap replaces it.
     */
    ImageSelectorKit imageSelector;
    /**
     * Rebuilt on every pick, so it only ever holds the parts of the latest upload: a "type" text
     * part and one file part.
     */
    HashMap<String, RequestBody> imageUploadMap;

    /**
     * Reused across submits; every submit overwrites the same eight keys, so a retry sends the
     * current values.
     */
    HashMap<String, String> submitMap = new HashMap<>();

    /**
     * Photo URLs from uploads made on this screen; they stay empty until such an upload succeeds,
     * because loading the saved record only displays its photos and does not set these.
     */
    String dpica = "";
    String vpica = "";
    String vpicb = "";
    /**
     * Filled from the saved record or from the brand and color pickers, and sent as they are on
     * submit.
     */
    String brand = "";
    String model = "";
    String color = "";
    /**
     * Read from the cache key "cityCode" or set by the location listener; submit is refused while
     * it is empty.
     */
    private String cityCode;

    /**
     * Request codes that let onActivityResult tell the brand picker result from the color picker
     * result.
     */
    final int BRAND_REQUEST_CODE = 2000;
    final int COLOR_REQUEST_CODE = 2001;
    /**
     * Defaults to 7, the value rb_1 maps to; the radio group and a nonzero saved seat count change
     * it, while OCR seat text only changes the label.
     */
    private int seats = 7;
    /**
     * Non-null only while a location lookup is running; both the listener and onDestroy stop,
     * destroy and null it.
     */
    private AMapLocationClient mLocationClient;

    @Override
    public int getLayout() {
        return R.layout.activity_auth_dvc;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("车主认证");
        cityCode = CacheUtil.getStringData("cityCode", "");
        if (TextUtils.isEmpty(cityCode)) {
            // A location lookup starts only when no city code is cached.
            initLocation();
        }
        tvSeat.setText(seats + "");
        mPresenter.getDirverDVC(new HashMap<String, String>());
        // Maps each button to a seat count: rb_1 to 7, rb_2 to 6, rb_3 to 5, rb_9 to 9, rb_19 to
        // 19; any other id leaves seats unchanged.
        rgSeat.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_1) {
                seats = 7;
                tvSeat.setText(seats + "");
            } else if (i == R.id.rb_2) {
                seats = 6;
                tvSeat.setText(seats + "");
            } else if (i == R.id.rb_3) {
                seats = 5;
                tvSeat.setText(seats + "");
            } else if (i == R.id.rb_9) {
                seats = 9;
                tvSeat.setText(seats + "");
            } else if (i == R.id.rb_19) {
                seats = 19;
                tvSeat.setText(seats + "");
            }
        });
    }

    /**
     * Result of the upload started from iv_vlca: the wait dialog closes even when data is null,
     * the URL goes to vpica, and the OCR cno fills the plate label.
     */
    @Override
    public void showSuccessImageUploadDataA(UploadIDCBean data) {
        closeWaiteDialog();
        if (data == null) {
            return;
        }
        llResult.setVisibility(View.VISIBLE);
        vpica = data.getUrl();
        X.loadImage(ivVlca, vpica, getResources().getDrawable(R.mipmap.ic_vlca));
        if (data.getOcr() != null) {
            tvCno.setText(data.getOcr().getCno());
        }
    }

    /**
     * Result of the upload started from iv_dlca: the URL goes to dpica and the OCR fget text fills
     * its label.
     */
    @Override
    public void showSuccessImageUploadDataB(UploadIDCBean data) {
        closeWaiteDialog();
        if (data == null) {
            return;
        }
        llResult.setVisibility(View.VISIBLE);
        dpica = data.getUrl();
        X.loadImage(ivDlca, dpica, getResources().getDrawable(R.mipmap.ic_dlca));
        if (data.getOcr() != null) {
            tvFget.setText(data.getOcr().getFget());
        }
    }

    /**
     * Result of the upload started from iv_vlcb: the URL goes to vpicb and the OCR seat text fills
     * the seat label.
     */
    @Override
    public void showSuccessImageUploadDataC(UploadIDCBean data) {
        closeWaiteDialog();
        if (data == null) {
            return;
        }
        llResult.setVisibility(View.VISIBLE);
        vpicb = data.getUrl();
        X.loadImage(ivVlcb, vpicb, getResources().getDrawable(R.mipmap.ic_vlcb));
        // OCR seat text "0" counts as unread, so the label falls back to the current seats value;
        // the seats field itself is never changed here, so submit still sends the radio or saved
        // value.
        if (data.getOcr() != null && !data.getOcr().getSeats().equals("0")) {
            tvSeat.setText(data.getOcr().getSeats());
        } else {
            tvSeat.setText(seats + "");
        }
    }

    @Override
    public void ShowSuccessDVCData(DVCBean data) {
        if (data == null) {
            return;
        }
        DVCBean.CarBean car = data.getCar();
        DVCBean.DlcBean dlc = data.getDlc();
        DVCBean.VlcBean vlc = data.getVlc();

        if (car != null) {
            // Brand and model are taken only as a pair; if either is blank, both keep their
            // current values.
            if (StringUtils.isNotBlank(car.getBrand()) && StringUtils.isNotBlank(car.getModel())) {
                brand = car.getBrand();
                model = car.getModel();
                tvBrand.setText(String.format("%s %s", brand, model));
            }
            if (StringUtils.isNotBlank(car.getColor())) {
                color = car.getColor();
                tvColor.setText(color);
            }

            if (StringUtils.isNotBlank(car.getCno())) {
                llResult.setVisibility(View.VISIBLE);
                tvCno.setText(car.getCno());
            }

            if (StringUtils.isNotBlank(car.getSeats() + "")) {
                llResult.setVisibility(View.VISIBLE);
                // This local shadows the field, which is why the assignment below goes through
                // this.seats.
                int seats = car.getSeats();
                if (seats != 0) {
                    tvSeat.setText(car.getSeats() + "");
                    this.seats = seats;
                }
                // Only 5 and 6 move the radio selection; checking a button also fires the seat
                // listener, which sets seats to the same value. A saved 9 or 19 updates seats and
                // the label but leaves the selection as it was.
                if (car.getSeats() == 5) {
                    rgSeat.check(rb3.getId());
                } else if (car.getSeats() == 6) {
                    rgSeat.check(rb2.getId());
                }
            }
        }
        if (dlc != null) {
            if (StringUtils.isNotBlank(dlc.getPica())) {
                X.loadImage(ivDlca, dlc.getPica(), getResources().getDrawable(R.mipmap.ic_dlca));
            }
            if (StringUtils.isNotBlank(dlc.getFget())) {
                llResult.setVisibility(View.VISIBLE);
                tvFget.setText(dlc.getFget());
            }
        }
        if (vlc != null) {
            if (StringUtils.isNotBlank(vlc.getPica())) {
                X.loadImage(ivVlca, vlc.getPica(), getResources().getDrawable(R.mipmap.ic_vlca));
            }
            if (StringUtils.isNotBlank(vlc.getPicb())) {
                X.loadImage(ivVlcb, vlc.getPicb(), getResources().getDrawable(R.mipmap.ic_vlcb));
            }
        }

        // Locks the form only when both states equal "Pass"; a null state never matches because
        // the literal is the receiver of equals.
        if (dlc != null && vlc != null) {
            if ("Pass".equals(dlc.getState()) && "Pass".equals(vlc.getState())) {
                btnSubmit.setVisibility(View.GONE);
                toSelectBrand.setClickable(false);
                toSelectColor.setClickable(false);
                ivVlca.setClickable(false);
                ivDlca.setClickable(false);
                ivVlcb.setClickable(false);
            }
        }
        // Null data returns before this line, so the form is shown here only after a non-null
        // record has been applied.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void ShowSuccessSubmitDVCData(String data) {
        // Tells the opening screen the submit succeeded and closes; the returned string is not
        // used.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorData(String msg) {

    }

    @OnClick({R.id.ll_back, R.id.iv_vlca, R.id.iv_dlca, R.id.btn_submit,
            R.id.toSelectBrand, R.id.toSelectColor, R.id.iv_vlcb, R.id.tv_link_des})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_vlca:
                imageSelector = ImageSelectorKit.create(this, new ImageSelectorKit.OnFinish() {
                    @Override
                    public void onFinish(String path) {
                        imageUploadMap = new HashMap<>();
                        imageUploadMap.put("type", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "vlca"));
                        File file = new File(path);
                        RequestBody imageFile = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        // The key carries a quoted filename after the part name, so when it is
                        // written into a form-data header the part is named file and carries the
                        // picked file's name.
                        imageUploadMap.put("file\"; filename=\"" + file.getName(), imageFile);
                        mPresenter.uploadImageA(imageUploadMap);
                    }
                });
                imageSelector.show();
                break;
            case R.id.iv_vlcb:
                imageSelector = ImageSelectorKit.create(this, new ImageSelectorKit.OnFinish() {
                    @Override
                    public void onFinish(String path) {
                        imageUploadMap = new HashMap<>();
                        imageUploadMap.put("type", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "vlcb"));
                        File file = new File(path);
                        RequestBody imageFile = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        imageUploadMap.put("file\"; filename=\"" + file.getName(), imageFile);
                        // The vlcb photo is routed to uploadImageC, whose result arrives in
                        // showSuccessImageUploadDataC.
                        mPresenter.uploadImageC(imageUploadMap);
                    }
                });
                imageSelector.show();
                break;
            case R.id.iv_dlca:
                imageSelector = ImageSelectorKit.create(this, new ImageSelectorKit.OnFinish() {
                    @Override
                    public void onFinish(String path) {
                        imageUploadMap = new HashMap<>();
                        imageUploadMap.put("type", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "dlca"));
                        File file = new File(path);
                        RequestBody imageFile = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        imageUploadMap.put("file\"; filename=\"" + file.getName(), imageFile);
                        // The dlca photo is routed to uploadImageB, whose result arrives in
                        // showSuccessImageUploadDataB.
                        mPresenter.uploadImageB(imageUploadMap);
                    }
                });
                imageSelector.show();
                break;

            case R.id.btn_submit:
                // Consent is checked before the city code, so an unticked box shows its toast even
                // when no location is known yet.
                if (!checkboxRed.isChecked()) {
                    ToastUtil.showToast("请先阅读并同意《个人信息使用授权》");
                    return;
                }

                //提交
                //城市
                if (TextUtils.isEmpty(cityCode)) {
                    ToastUtil.showToast("定位未获取到，请重试");
                    return;
                }
                // Photo, brand, model and color values are sent as they stand, including empty
                // strings when nothing was picked or uploaded.
                submitMap.put("code", cityCode);
                submitMap.put("dpica", dpica);
                submitMap.put("vpica", vpica);
                submitMap.put("vpicb", vpicb);
                submitMap.put("brand", brand);
                submitMap.put("model", model);
                submitMap.put("color", color);
                submitMap.put("seats", seats + "");
                mPresenter.submitDVC(submitMap);
                break;

            case R.id.toSelectBrand:
                startActivityForResult(new Intent(DVCActivity.this, CarDataActivity.class), BRAND_REQUEST_CODE);
                break;
            case R.id.toSelectColor:
                Intent intent = new Intent(DVCActivity.this, CarColorActivity.class);
                intent.putExtra("color", color);
                startActivityForResult(intent, COLOR_REQUEST_CODE);
                break;
            case R.id.tv_link_des:
                DialogSheet.showWarnDialogPingAn(DVCActivity.this, null, "");
                CommonUtils.voidDoubleClick(tvLinkDes);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the last image selector first, whatever its request code, and then
        // to the brand and color handling below.
        if (imageSelector != null)
            imageSelector.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are skipped, so backing out keeps the previous brand, model or color.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case BRAND_REQUEST_CODE:
                    brand = data.getStringExtra("brand");
                    model = data.getStringExtra("model");
                    // Shows brand and model joined by one space, as the saved record load does.
                    tvBrand.setText(String.format("%s %s", brand, model));
                    break;
                case COLOR_REQUEST_CODE:
                    color = data.getStringExtra("color");
                    tvColor.setText(color);
                    break;
            }
        }
    }

    private void initLocation() {
        //初始化client
        try {
            // If the client cannot be created, the error is logged and no lookup runs, so cityCode
            // stays empty and submit keeps refusing.
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is AMap's success code; any other code is ignored and the next
                    // periodic request tries again.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        if (TextUtils.isEmpty(aMapLocation.getCity())) return;
                        // Longer codes get their last two digits replaced by "00": "123456" has
                        // length 6, which is more than 4, so "1234" plus "00" gives "123400";
                        // codes of four characters or fewer are used unchanged.
                        String adCode = aMapLocation.getAdCode();
                        if (adCode.length() > 4) {
                            cityCode = adCode.substring(0, adCode.length() - 2) + "00";
                        } else {
                            cityCode = adCode;
                        }
                        // The client is released after the first fix that has a city, which ends
                        // the repeating requests.
                        mLocationClient.stopLocation();//停止定位
                        mLocationClient.onDestroy();//销毁定位客户端。
                        mLocationClient = null;
                    }
                }
            }
        });
        //声明AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous mode with the 2000 ms interval below keeps asking until a fix with a city
        // arrives, instead of giving up after a single failed attempt.
        option.setOnceLocation(false);
        option.setNeedAddress(true);//设置为true，表示返回地址信息。
        option.setWifiActiveScan(true);//WIFI
        option.setMockEnable(false);//模拟定位
        option.setInterval(2000);//设置发起定位请求的间隔
        mLocationClient.setLocationOption(option);//给定位客户端对象设置定位参数
        mLocationClient.startLocation();//启动定位
    }

    @Override
    protected void onDestroy() {
        // Stops a lookup still running when the screen closes; after the listener has already
        // released the client, this check finds null and does nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
