package com.raldelia.driver.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelia.driver.R;

/**
 * 提现成功: shown by WithdrawActivity after the withdrawal was submitted; the layout carries the
 * success text. Back and the finish button both close it.
 */
public class WithdrawSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_ok).setOnClickListener(v -> finish());
    }
}
