/*
 * Identity-card verification screen that fetches any card data already on file and lets the user
 * photograph or pick images of the front and back of the card. Each image is uploaded, and the two
 * resulting image URLs are then submitted. Requests go out through the presenter via getIDC,
 * uploadImageA, uploadImageB and submitIDC, and results come back through showSuccessData, the two
 * upload callbacks and showSuccessSubmitData. The fields pica and picb carry state between these
 * steps: they are filled from the stored record or an upload result and read on submit. Camera and
 * gallery results reach the image selector through onActivityResult.
 */
package com.raldelia.driver.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.IDCBean;
import com.raldelia.driver.bean.UploadIDCBean;
import com.raldelia.driver.contract.IDCActivityContract;
import com.raldelia.driver.presenter.activity.IDCActivityPresenter;
import com.raldelia.driver.utils.ImageSelectorKit;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.X;
import com.raldelia.driver.view.RatioImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IDCActivity extends BaseActivity<IDCActivityPresenter> implements IDCActivityContract.View {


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
    @BindView(R.id.iv_idca)
    RatioImageView ivIdca;
    @BindView(R.id.iv_idcb)
    RatioImageView ivIdcb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idno)
    TextView tvIdno;
    @BindView(R.id.tv_expire)
    TextView tvExpire;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.container)
    NestedScrollView container;

    /**
     * Multipart parts for the current upload, replaced with a fresh map on every image pick.
     */
    HashMap<String, RequestBody> imageUploadMap;
    /**
     * Most recently created selector; onActivityResult forwards results only to this one.
     */
    ImageSelectorKit imageSelector;
    /**
     * Submission body, created once and refilled with the same two keys on each submit, so later
     * values overwrite earlier ones.
     */
    HashMap<String, String> submitMap =new HashMap<>();
    /**
     * Server URLs of the front and back images; an empty string means that side has no image yet,
     * which blocks submission.
     */
    String pica="";
    String picb="";
    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("身份信息认证");
        // Loads the stored record with no parameters; the scrolling content is made visible when
        // showSuccessData runs.
        mPresenter.getIDC(new HashMap<>());
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_auth_idc;
    }


    @Override
    public void showSuccessData(IDCBean data) {
            // Each value replaces the placeholder or text only when non-empty, so a record with no
            // images keeps the default card drawings and leaves pica and picb empty.
            if(!TextUtils.isEmpty(data.getPica())){
                X.loadImage(ivIdca,data.getPica(),getResources().getDrawable(R.mipmap.ic_idca));
                pica = data.getPica();
            }

            if(!TextUtils.isEmpty(data.getPicb())){
                X.loadImage(ivIdcb,data.getPicb(),getResources().getDrawable(R.mipmap.ic_idcb));
                picb = data.getPicb();
            }

            // The result panel appears as soon as any one of name, number or expiry is present.
            if(!TextUtils.isEmpty(data.getName())){
                llResult.setVisibility(View.VISIBLE);
                tvName.setText(data.getName());
            }

            if(!TextUtils.isEmpty(data.getSno())){
                llResult.setVisibility(View.VISIBLE);
                tvIdno.setText(data.getSno());
            }
            if(!TextUtils.isEmpty(data.getExpire())){
                llResult.setVisibility(View.VISIBLE);
                tvExpire.setText(data.getExpire());
            }

            // Only the exact, case-sensitive state "Pass" locks the screen, hiding submit and
            // making the image views stop responding to taps. Any other state leaves everything
            // editable.
            if("Pass".equals(data.getState())) {
                btnSubmit.setVisibility(View.GONE);
                ivIdca.setClickable(false);
                ivIdcb.setClickable(false);
            }

        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessSubmitData(String data) {
        // Reports success to the launching screen before closing it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSuccessImageUploadDataB(UploadIDCBean data) {
        if (data == null) {
            return;
        }
        llResult.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.getUrl())) {
            X.loadImage(ivIdcb, data.getUrl(), getResources().getDrawable(R.mipmap.ic_idcb));
            picb = data.getUrl();
        }
        // The back side supplies only the expiry from recognition; name and number come from the
        // front side in showSuccessImageUploadDataA.
        if (data.getOcr() != null) {
            tvExpire.setText(data.getOcr().getExpire());
        }
        closeWaiteDialog();
    }

    @Override
    public void showSuccessImageUploadDataA(UploadIDCBean data) {
        if(data ==null){
            return;
        }
        llResult.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(data.getUrl())){
            X.loadImage(ivIdca,data.getUrl(),getResources().getDrawable(R.mipmap.ic_idca));
            pica = data.getUrl();
        }
        // Recognised name and number overwrite whatever the stored record had shown.
        if(data.getOcr()!=null){
            tvName.setText(data.getOcr().getName());
            tvIdno.setText(data.getOcr().getSno());
        }
        closeWaiteDialog();
    }


    @OnClick({R.id.ll_back, R.id.iv_idca, R.id.iv_idcb, R.id.btn_submit})
    public void onViewClicked(View view) {
        // All four ids are bound to this one handler, so the view id decides the action.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_idca:
                checkedPermission(1);
                break;
            case R.id.iv_idcb:
                checkedPermission(2);
                break;
            case R.id.btn_submit:
                // Both sides need an uploaded or stored URL; if either is missing, only a toast is
                // shown and nothing is sent.
                if(!TextUtils.isEmpty(pica)&&!TextUtils.isEmpty(picb)){
                    submitMap.put("pica",pica);
                    submitMap.put("picb",picb);
                    mPresenter.submitIDC(submitMap);
                }else{
                    ToastUtil.showToast("请先上传证件");
                }

                break;
        }
    }

    /**
     * type 1 selects the front image and 2 the back; any other value does nothing. With camera and
     * storage-read permission both granted the selector opens directly. Otherwise an explanatory
     * dialog is shown first, and confirming it opens the same selector.
     */
    private void checkedPermission(int type) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Despite the variable name, this checks the read-storage permission.
        int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                hasWritePermission == PackageManager.PERMISSION_GRANTED) {
            if (1 == type) {
                select1();
            } else if (2 == type) {
                select2();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("由于需要上传身份证件，我们接下来会向您请求相机和读取文件权限，用于拍照或者获取相册中图片文件的功能！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (1 == type) {
                        select1();
                    } else if (2 == type) {
                        select2();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    public void select1() {
        imageSelector = ImageSelectorKit.create(this, new ImageSelectorKit.OnFinish() {
            @Override
            public void onFinish(String path) {
                // A new map per pick keeps the previous file from being uploaded again.
                imageUploadMap = new HashMap<>();
                // The plain-text type part tells the upload which side this is: idca here, idcb in
                // select2.
                imageUploadMap.put("type", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "idca"));
                File file = new File(path);
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                // The filename is carried in the part key. If the key is written into a form-data
                // header as name="key", the embedded quote closes the name and adds a filename
                // attribute, e.g. photo.jpg gives name="file"; filename="photo.jpg".
                imageUploadMap.put("file" + "\"; filename=\"" + file.getName(), photoRequestBody);
                mPresenter.uploadImageA(imageUploadMap);
            }
        });
        imageSelector.show();
    }

    public void select2() {
        imageSelector = ImageSelectorKit.create(this, new ImageSelectorKit.OnFinish() {
            @Override
            public void onFinish(String path) {
                imageUploadMap = new HashMap<>();
                imageUploadMap.put("type", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "idcb"));
                File file = new File(path);
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                imageUploadMap.put("file" + "\"; filename=\"" + file.getName(), photoRequestBody);
                mPresenter.uploadImageB(imageUploadMap);
            }
        });
        imageSelector.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selector is null until one of the images has been tapped; until then results go only
        // to the superclass.
        if (imageSelector != null) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
