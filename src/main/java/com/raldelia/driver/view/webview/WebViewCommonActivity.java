/*
 * Hosts one web-page fragment in an activity styled with a dark-font transparent status bar,
 * reading the page type, URL and title from the launching Intent. On a fresh start it adds the
 * fragment with its class name as the tag. After recreation it finds the fragment by that same tag
 * instead of adding another. Activity results and key presses are passed on to that fragment,
 * which gets the first chance to consume keys.
 */
package com.raldelia.driver.view.webview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.raldelia.driver.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @desc:网页展示
 */
public class WebViewCommonActivity extends AppCompatActivity {

    /**
     * Intent extra that picks which page kind to open; a missing extra reads as 0, the only type
     * that adds a fragment.
     */
    public static final String TYPE_KEY = "type_key";
    private FragmentManager mFragmentManager;
    private FrameLayout mFrameLayout;
    private AgentWebFragment mAgentWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .navigationBarColor(R.color.color_hei)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true)
                .init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_common);

        mFrameLayout = findViewById(R.id.container_framelayout);


        int type = getIntent().getIntExtra(TYPE_KEY, 0);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        Log.i("devlog", "privacy_url=: " + url);
        // The analytics event uses the title as its label for every title except the
        // privacy-policy one, and that includes a null title.
        if (!"隐私政策".equals(title)) {
            MobclickAgent.onEvent(this, "AD_event", title);
        }

        mFragmentManager = getSupportFragmentManager();
        // Only a fresh start adds the fragment, because after recreation the manager already holds
        // it under the class-name tag.
        if (savedInstanceState == null) {
            openFragment(type, url);
        } else {
            mAgentWebFragment = (AgentWebFragment) mFragmentManager.findFragmentByTag(AgentWebFragment.class.getName());
        }
    }

    private void openFragment(int type, String privacy_url) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Any type other than 0 commits an empty transaction and leaves mAgentWebFragment null.
        if (type == 0) {
            Bundle bundle = new Bundle();
            mAgentWebFragment = AgentWebFragment.getInstance(bundle);
            fragmentTransaction.add(R.id.container_framelayout, mAgentWebFragment, AgentWebFragment.class.getName());
            bundle.putString("url_key", privacy_url);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAgentWebFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != mAgentWebFragment) {
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            }
            // Set only when the fragment left the key unhandled, before default handling runs.
            setResult(RESULT_OK);
            return super.onKeyDown(keyCode, event);
        }

        // With no fragment present, every key goes straight to default handling and no result is
        // set.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
