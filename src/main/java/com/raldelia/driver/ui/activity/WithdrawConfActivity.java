/*
 * Screen for editing the payout account name and key, opened by WithdrawActivity for a result. On
 * start it loads user info through the presenter and fills both fields from the withdraw data when
 * it exists. Submit requires both fields to be non-blank and sends them as aname and akey through
 * modifyMoneyPlay. showSuccessModifyPlau then shows a toast, sets RESULT_OK and finishes, so the
 * caller reloads.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.contract.WithDrawActivityContract;
import com.raldelia.driver.presenter.activity.WithDrawActivityPresenter;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class WithdrawConfActivity extends BaseActivity<WithDrawActivityPresenter> implements WithDrawActivityContract.View {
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
    @BindView(R.id.et_aname)
    EditText etAname;
    @BindView(R.id.et_akey)
    EditText etAkey;
    @BindView(R.id.doSubmit)
    Button doSubmit;

    /**
     * Parameters for modifyMoneyPlay; both keys are overwritten on each submit.
     */
    HashMap<String, String> submi = new HashMap<>();

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("设置提现账户");
        mPresenter.getUserInfo(new HashMap<>());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw_conf;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * 设置用户信息成功
     */
    @Override
    public void showSuccessModifyPlau(String data) {
        ToastUtil.showToast("更新成功");
        // RESULT_OK is what makes WithdrawActivity refresh, and it is set before finish so it
        // reaches the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSuccessSubmoneyData(String data) {

    }

    /**
     * 获取用户信息提现信息成功
     */
    @Override
    public void ShowSuccessData(UserInfoBean data) {
        UserInfoBean.WithdrawBean withdraw = data.getWithdraw();
        // When there is no withdraw data, both fields stay empty for a first-time entry.
        if (withdraw != null) {
            etAname.setText(withdraw.getAname());
            etAkey.setText(withdraw.getAkey());
        }
    }

    @Override
    public void showErrorData(String data) {

    }

    @OnClick({R.id.ll_back, R.id.doSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.doSubmit:
                String s = etAname.getText().toString();
                // The name is checked before the key, so when both are blank only the name prompt
                // appears.
                if (StringUtils.isBlank(s)) {
                    ToastUtil.showToast("请填写认证名称");
                    return;
                }
                String s1 = etAkey.getText().toString();
                if (StringUtils.isBlank(s1)) {
                    ToastUtil.showToast("请填写支付宝账号");
                    return;
                }
                submi.put("aname", s);
                submi.put("akey", s1);
                // The screen stays open until the presenter reports success through
                // showSuccessModifyPlau.
                mPresenter.modifyMoneyPlay(submi);
                break;
        }
    }
}
