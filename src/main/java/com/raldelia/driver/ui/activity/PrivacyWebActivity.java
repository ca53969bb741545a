/*
 * Shows a web page inside the app. onCreate inflates the layout and makes both toolbar icons close
 * the activity. It then reads the "url" string extra from the launching intent and loads it with
 * AgentWeb inside the ll_pp container.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;
import com.raldelia.driver.R;

public class PrivacyWebActivity extends AppCompatActivity {
      ImageView iv_back, iv_finish;
      TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);
        iv_back = findViewById(R.id.iv_back);
        iv_finish = findViewById(R.id.iv_finish);
        toolbar_title = findViewById(R.id.toolbar_title);
        LinearLayout webView = findViewById(R.id.ll_pp);
        iv_back.setOnClickListener(v -> {finish();});
        iv_finish.setOnClickListener(v -> {finish();});
        Intent intent = getIntent();
        // getStringExtra returns null when the launching intent carries no "url" extra, and that
        // null is passed on to go().
        String url = intent.getStringExtra("url");
        Log.e("===", "onCreate: "+url );
        AgentWeb.with(this)
                .setAgentWebParent( webView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);

    }
}
