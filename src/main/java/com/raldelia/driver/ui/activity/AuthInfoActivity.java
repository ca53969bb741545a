/*
 * Shows the driver's verification status screen. Each time it resumes, it asks the presenter for
 * user info. ShowSuccessData then paints the identity, driver-licence and insurance status labels
 * and decides whether the tag entry row is shown. The isIdcState flag, set only on an identity
 * status of "Pass", gates the licence and insurance screens, while the identity screen can always
 * be opened. The back row logs out: it wipes the cache except the privacy flag and opens
 * LoginActivity.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.contract.AuthInfoActivityContract;
import com.raldelia.driver.presenter.activity.AuthInfoActivityPresenter;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.webview.WebViewCommonActivity;

import java.util.HashMap;

public class AuthInfoActivity extends BaseActivity<AuthInfoActivityPresenter> implements AuthInfoActivityContract.View {

    @BindView(R.id.tv_idc_state)
    TextView tvIdcState;
    @BindView(R.id.tv_dvc_state)
    TextView tvDvcState;
    @BindView(R.id.tv_ins_state)
    TextView tvInsState;
    @BindView(R.id.rl_totag)
    RelativeLayout rlToTag;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.rl_state)
    RelativeLayout rlState;

    @BindView(R.id.tv_tag)
    TextView tvTag;

    /**
     * Starts false and becomes true only in ShowSuccessData on an identity "Pass"; nothing in this
     * class sets it back to false.
     */
    private boolean isIdcState = false;

    @Override
    public int getLayout() {
        return R.layout.activity_auth_info;
    }

    @Override
    public void initEventAndData() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keep the privacy consent flag across the cache reset
                boolean aBoolean = CacheUtil.getBooleanData("privacy", false);
                // The flag is read before clear() and written back after it, so this ordering is
                // what lets it survive the wipe.
                CacheUtil.clear();
                CacheUtil.saveBooleanData(AuthInfoActivity.this, "privacy", aBoolean);
                Intent intent = new Intent(AuthInfoActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish() removes this screen, so pressing back on the login screen does not
                // return to this status page.
                finish();
            }
        });
    }

    @Override
    public void initInject() {
           getActivityComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation, so statuses refresh after returning from the
        // IDC, DVC or insurance screens; the empty map sends no extra parameters.
        mPresenter.getUserInfo(new HashMap<>());
    }

    public void toIdcAudit(View view) {
        startActivity(new Intent(this, IDCActivity.class));
    }

    public void toDvcAudit(View view) {
        // Licence and insurance audits both require identity to have passed in the last loaded
        // user info; before the first response arrives the flag is false, so these taps only show
        // a toast.
        if (!isIdcState) {
            ToastUtil.showToast("请先完成实名认证");
            return;
        }
        startActivity(new Intent(this, DVCActivity.class));
    }

    public void toInsAudit(View view) {
        if (!isIdcState) {
            ToastUtil.showToast("请先完成实名认证");
            return;
        }
        startActivity(new Intent(this, BaoDanActivity.class));
    }

    @Override
    public void ShowSuccessData(UserInfoBean data) {
        // Switching on a String throws NullPointerException when the status is null; a value
        // outside the listed cases leaves the label's text and colour as they were.
        switch (data.getIda()) {
            case "None":
                //认证状态
                tvIdcState.setText("未认证");
                tvIdcState.setTextColor(this.getResources().getColor(R.color.auditNone));
                break;
            case "Wait":
                tvIdcState.setText("认证中");
                tvIdcState.setTextColor(this.getResources().getColor(R.color.auditWait));
                break;
            case "Pass":
                isIdcState = true;
                tvIdcState.setText("已认证");
                tvIdcState.setTextColor(this.getResources().getColor(R.color.auditPass));
                break;
            case "Reject":
                tvIdcState.setText("未通过");
                tvIdcState.setTextColor(this.getResources().getColor(R.color.auditReject));
                break;
        }

        switch (data.getDriver()) {
            case "None":
                //认证状态
                tvDvcState.setText("未认证");
                tvDvcState.setTextColor(this.getResources().getColor(R.color.auditNone));
                break;
            case "Wait":
                tvDvcState.setText("认证中");
                tvDvcState.setTextColor(this.getResources().getColor(R.color.auditWait));
                break;
            case "Pass":
                tvDvcState.setText("已认证");
                tvDvcState.setTextColor(this.getResources().getColor(R.color.auditPass));
                break;
            case "Reject":
                tvDvcState.setText("未通过");
                tvDvcState.setTextColor(this.getResources().getColor(R.color.auditReject));
                break;
        }
        switch (data.getIns()) {
            case "None":
                //认证状态
                tvInsState.setText("未认证");
                tvInsState.setTextColor(this.getResources().getColor(R.color.auditNone));
                break;
            case "Wait":
                tvInsState.setText("认证中");
                tvInsState.setTextColor(this.getResources().getColor(R.color.auditWait));
                break;
            // "Expire" reuses the in-progress label text with its own colour, so on screen it
            // differs from "Wait" only by colour.
            case "Expire":
                tvInsState.setText("认证中");
                tvInsState.setTextColor(this.getResources().getColor(R.color.auditExpire));
                break;
            case "Pass":
                tvInsState.setText("已认证");
                tvInsState.setTextColor(this.getResources().getColor(R.color.auditPass));
                break;
            case "Reject":
                tvInsState.setText("未通过");
                tvInsState.setTextColor(this.getResources().getColor(R.color.auditReject));
                break;
        }

        UserInfoBean.CjBean cj = data.getCj();

        // The row is visible only when cj has no lid and both identity and driver status are
        // "Pass". For example, ida "Pass", driver "Pass" and cj null gives VISIBLE, while ida
        // "Pass" and driver "Wait" gives GONE whatever cj holds. Insurance status plays no part.
        if ((cj != null && !TextUtils.isEmpty(cj.getLid())) || !data.getIda().equals("Pass") || !data.getDriver().equals("Pass")) {
            rlState.setVisibility(View.GONE);
        } else {
            rlState.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showErrorData(String data) {

    }

    public void toTag(View view) {
        // Opens the shared web view screen with the tag page address passed under the "url" extra.
        Intent toWebAcitivity = new Intent(this,WebViewCommonActivity.class);
        toWebAcitivity.putExtra("url","https://wh5.driver-app.example/opt/driver/tag");
        startActivity(toWebAcitivity);
    }
}
