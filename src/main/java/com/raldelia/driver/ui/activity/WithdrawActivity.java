/*
 * Shows the user's withdrawable balance and linked payout account, checks an entered amount and
 * submits a withdrawal through the presenter. On start it asks the presenter for user info. The
 * presenter answers through the contract callbacks: ShowSuccessData fills the account card, the
 * balance and max, and showSuccessSubmoneyData closes the screen and opens the success screen.
 * Tapping either account row opens WithdrawConfActivity for a result with request code 8888, and a
 * RESULT_OK on return reloads the user info so the card shows the edited account. The submit check
 * compares the entered amount with max, both held in hundredths.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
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
import com.raldelia.driver.utils.RegexpKit;
import com.raldelia.driver.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class WithdrawActivity extends BaseActivity<WithDrawActivityPresenter> implements WithDrawActivityContract.View {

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
    @BindView(R.id.iv_w_icon)
    ImageView ivWIcon;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.rl_nocard)
    RelativeLayout rlNocard;
    @BindView(R.id.tmp_2)
    LinearLayout tmp2;
    @BindView(R.id.et_amt)
    EditText etAmt;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tmp_3)
    LinearLayout tmp3;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_other)
    TextView tvOhter;
    @BindView(R.id.tv_other_layout)
    LinearLayout tvoOterLayout;
    @BindView(R.id.tv_other_layout2)
    LinearLayout tvoOterLayout2;
    @BindView(R.id.tv_yuji)
    TextView tv_yuji;
    @BindView(R.id.tv_daozhang)
    TextView tv_daozhang;

    /**
     * Withdrawable balance in hundredths, set by ShowSuccessData. It stays 0 until the user info
     * arrives, so any positive amount is refused before then.
     */
    long max = 0;
    /**
     * Request parameters for submitMoney. The map is reused across taps, so its amt entry is
     * overwritten each time.
     */
    HashMap<String, String> submit = new HashMap<>();

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("提现");
        tvBaseRight.setText("提现记录");
        tvBaseRight.setVisibility(View.VISIBLE);
        // Empty parameters; the answer arrives in ShowSuccessData or showErrorData.
        mPresenter.getUserInfo(new HashMap<>());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessModifyPlau(String data) {

    }

    /**
     * 申请提现成功
     */
    @Override
    public void showSuccessSubmoneyData(String data) {
        // The result is set before finish so the caller receives RESULT_OK, and the success screen
        // is then started on top.
        setResult(RESULT_OK);
        finish();
        startActivity(new Intent(this, WithdrawSuccessActivity.class));
    }

    /**
     * 获取用户提现信息成功
     */
    @Override
    public void ShowSuccessData(UserInfoBean data) {
        String akey, aname;
        UserInfoBean.WithdrawBean wdb = data.getWithdraw();
        // The account counts as set only when the withdraw data exists and both key and name are
        // non-blank; otherwise the submit button is disabled and the no-account row is shown
        // instead.
        if (wdb != null && StringUtils.isNotBlank(wdb.getAkey()) && StringUtils.isNotBlank(wdb.getAname())) {
            //处理显示的名字
            tvBank.setText("支付宝账户");
            // Masks the name to its first character plus two asterisks, e.g. "Alice" shows as
            // "A**".
            aname = String.format("%s**", wdb.getAname().substring(0, 1));
            tvName.setText(aname);
            akey = wdb.getAkey();
            //处理显示的支付宝账户
            if (RegexpKit.verifyMobile(akey)) {
                tvCard.setText(String.format("手机尾号 %s", akey.substring(akey.length() - 4)));
            } else if (akey.contains("@")) {
                tvCard.setText(String.format("邮箱账号 @%s", akey.split("@")[1]));
            } else {
                tvCard.setText(akey);
            }

            rlCard.setVisibility(View.VISIBLE);
            rlNocard.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.button_selector));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.button_selector_gay));
            rlNocard.setVisibility(View.VISIBLE);
            rlCard.setVisibility(View.GONE);
        }
        tvMax.setText(data.getAmount());
        // Converts the amount text to hundredths through a double, e.g. "12.34" becomes 1234; text
        // that is not a number makes Double.parseDouble throw NumberFormatException.
        max = BigDecimal.valueOf(Double.parseDouble(data.getAmount())).multiply(BigDecimal.valueOf(100)).intValue();
        String lamt = data.getLamt();
        // A lamt of "0.00" or "0" hides both other-amount layouts and shows tvTime, tv_yuji and
        // tv_daozhang; any other value is shown in tvOhter.
        if (!lamt.equals("0.00") && !lamt.equals("0")) {
            tvOhter.setText(lamt);
            tvoOterLayout.setVisibility(View.VISIBLE);
            tvoOterLayout2.setVisibility(View.VISIBLE);
            tv_yuji.setVisibility(View.GONE);
            tv_daozhang.setVisibility(View.GONE);
        } else {
            tvoOterLayout.setVisibility(View.GONE);
            tvoOterLayout2.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tv_yuji.setVisibility(View.VISIBLE);
            tv_daozhang.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorData(String data) {

    }

    @OnClick({R.id.ll_back, R.id.rl_card, R.id.rl_nocard, R.id.btn_submit, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_base_right:
                startActivity(new Intent(this, TixiainActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_card:
                // Both account rows open the same configuration screen with code 8888, which
                // onActivityResult checks before reloading.
                startActivityForResult(new Intent(this, WithdrawConfActivity.class), 8888);
                break;
            case R.id.rl_nocard:
                startActivityForResult(new Intent(this, WithdrawConfActivity.class), 8888);
                break;
            case R.id.btn_submit:
                String s = etAmt.getText().toString();
                // Blank or unparsable text is rejected with a toast before any parsing, so the
                // parse below only sees parsable input.
                if (StringUtils.isBlank(s) || !NumberUtils.isParsable(s)) {
                    ToastUtil.showToast("请填写提现金额");
                    return;
                }
                BigDecimal sbd = BigDecimal.valueOf(Double.parseDouble(s));
                // intValue truncates to whole hundredths, e.g. 12.345 becomes 1234.5 and then
                // 1234. Only a value strictly above max is refused, so 12.34 against a max of 1234
                // passes.
                int i = sbd.multiply(BigDecimal.valueOf(100)).intValue();
                if (i > max) {
                    ToastUtil.showToast("账户余额不足，无法提现");
                    return;
                }
                // Sends the amount cut to two decimals toward zero, e.g. 12.349 is sent as
                // "12.34".
                submit.put("amt", sbd.setScale(2, BigDecimal.ROUND_DOWN).toString());
                mPresenter.submitMoney(submit);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the account screen reloads the info; a cancelled return
        // leaves the shown account as it was.
        if (resultCode == RESULT_OK && requestCode == 8888)
            mPresenter.getUserInfo(new HashMap<>());
    }
}
