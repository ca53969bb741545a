/*
 * Lets the driver view and submit the commercial vehicle insurance policy. On start it loads any
 * saved policy and shows its expiry date and photo, then lets the driver pick a new expiry date
 * and upload a new photo. A picked photo goes from ImageSelectorKit through a multipart upload,
 * and the returned URL is kept in pic; the date picker writes expire. Submit sends both and closes
 * the screen with RESULT_OK.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.BaoDanBean;
import com.raldelia.driver.bean.UploadIDCBean;
import com.raldelia.driver.contract.BaoDanActivityContract;
import com.raldelia.driver.presenter.activity.BaoDanActivityPresenter;
import com.raldelia.driver.utils.DateFormatUtils;
import com.raldelia.driver.utils.ImageSelectorKit;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.X;
import com.raldelia.driver.view.RatioImageView;
import com.raldelia.driver.view.timeselector.CustomDatePicker;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class BaoDanActivity extends BaseActivity<BaoDanActivityPresenter> implements BaoDanActivityContract.View {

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
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.toSelectDate)
    LinearLayout toSelectDate;
    @BindView(R.id.iv_insa)
    RatioImageView ivInsa;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.container)
    NestedScrollView container;

    ImageSelectorKit imageSelector;

    /**
     * Rebuilt for each picked photo, holding the plain-text "type" part and the file part for the
     * upload.
     */
    HashMap<String, RequestBody> imageUploadMap;
    /**
     * Together with expire, holds the state that submit sends; submit refuses to send while either
     * is blank.
     */
    String pic = "";
    String expire = "";

    /**
     * Reused across submits; each submit overwrites both keys.
     */
    HashMap<String, String> submitMap = new HashMap<>();

    @Override
    public int getLayout() {
        return R.layout.activity_auth_ins;
    }

    /**
     * Today's date as a string, taken once in initEventAndData; the picker uses it as both its
     * earliest selectable day and the day it opens on.
     */
    private String nowTime;


    @Override
    public void initEventAndData() {
        nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);

        tvBaseTitle.setText("车辆商业保险");
        mPresenter.getBaoDanData(new HashMap<>());
    }

    @Override
    public void initInject() {
           getActivityComponent().inject(this);
    }

    @Override
    public void showErrorData(String data) {

    }

    @Override
    public void showSuccessImageUploadDataA(UploadIDCBean data) {
        closeWaiteDialog();
        // An empty or null URL leaves the previous photo and pic unchanged.
        if (!TextUtils.isEmpty(data.getUrl())) {
            pic = data.getUrl();
            X.loadImage(ivInsa, pic, getResources().getDrawable(R.mipmap.ic_insa_a));
        }
    }

    @Override
    public void ShowSuccessBaoDanData(BaoDanBean data) {
        if (data == null) {
            return;
        }
        BaoDanBean.BinsBean bins = data.getBins();
        if (bins == null) {
            return;
        }
        // Only the label is filled from the saved policy; the expire field keeps its value, so
        // submit still asks for a date until one is picked in the picker.
        tvDate.setText(bins.getExpire());
        // pic may become null here; StringUtils.isBlank treats null as blank at submit.
        pic = bins.getPic();
        X.loadImage(ivInsa, pic, getResources().getDrawable(R.mipmap.ic_insa_a));
    }

    @Override
    public void ShowSuccessSubmitDVCData(String data) {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.ll_back, R.id.toSelectDate, R.id.iv_insa, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.toSelectDate:
                checkTimeDay();
                break;
            case R.id.iv_insa:
                // Kept in a field because onActivityResult must forward the picker's result to it.
                imageSelector = ImageSelectorKit.create(this, new ImageSelectorKit.OnFinish() {
                    @Override
                    public void onFinish(String path) {
                        imageUploadMap = new HashMap<>();
                        RequestBody typeBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "img");
                        imageUploadMap.put("type", typeBody);

                        File file = new File(path);
                        RequestBody mfile = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        // The key closes the quoted part name and appends a filename attribute, so
                        // a part header built as name="<key>" also carries the file's name.
                        imageUploadMap.put("file\"; filename=\"" + file.getName(), mfile);

                        mPresenter.uploadImageA(imageUploadMap);
                    }
                });
                imageSelector.show();

                break;
            case R.id.btn_submit:

                // Checks run in order, date before photo, so each tap shows at most one toast.
                if(StringUtils.isBlank(expire))
                {
                    ToastUtil.showToast("请选择保险到期时间");
                    return;
                }

                if(StringUtils.isBlank(pic))
                {
                    ToastUtil.showToast("请上传保单照片");
                    return;
                }
                submitMap.put("pic",pic);
                submitMap.put("expire",expire);
                mPresenter.submitBaoDan(submitMap);

                break;
        }
    }

    public void checkTimeDay() {
        long nowTimeDay = DateFormatUtils.str2Long(nowTime, false);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(nowTimeDay);
        endCal.add(Calendar.YEAR, 10);
        // The range runs from nowTime parsed back to milliseconds up to whichever is later: the
        // fixed floor date or ten years after that start. The picker therefore always offers at
        // least ten years ahead.
        long endTimeDay = Math.max(DateFormatUtils.str2Long("2030-01-01", false), endCal.getTimeInMillis());
        CustomDatePicker cartDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picked day is stored in the same string form as nowTime, shown at once, and
                // becomes the expire value sent on submit.
                String time = DateFormatUtils.long2Str(timestamp, false);
                expire = time;
                tvDate.setText(time);
            }
        }, nowTimeDay, endTimeDay);
        cartDatePicker.setCancelable(true);
        cartDatePicker.setCanShowPreciseTime(false);
        cartDatePicker.setScrollLoop(false);
        cartDatePicker.setCanShowAnim(true);
        cartDatePicker.show(nowTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // imageSelector stays null until the photo has been tapped once, so results arriving
        // before that go only to super.
        if (imageSelector != null) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
