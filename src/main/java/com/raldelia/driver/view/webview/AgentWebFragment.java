package com.raldelia.driver.view.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.raldelia.driver.R;

/**
 * 网页页面：标题栏 + 用 AgentWeb 打开参数 url_key 里的地址。标题取宿主页面的 title 参数，
 * 没有时用网页自己的标题。返回键先在网页历史里后退，没有可退的页面时交给宿主 Activity。
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown {

    public static final String URL_KEY = "url_key";

    private AgentWeb mAgentWeb;
    private TextView mTitleView;

    /**
     * bundle 作为参数保存（不复制），调用方之后再放入 url_key 也能读到。
     */
    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView = view.findViewById(R.id.toolbar_title);
        final String title = requireActivity().getIntent().getStringExtra("title");
        mTitleView.setText(TextUtils.isEmpty(title) ? "" : title);
        // 返回：网页能后退就后退，否则关闭页面；关闭：直接关闭
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgentWeb == null || !mAgentWeb.back()) {
                    requireActivity().finish();
                }
            }
        });
        view.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view.findViewById(R.id.ll_web), new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new CommonWebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView webView, String pageTitle) {
                        super.onReceivedTitle(webView, pageTitle);
                        if (TextUtils.isEmpty(title) && mTitleView != null && pageTitle != null) {
                            mTitleView.setText(pageTitle);
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    /**
     * 要打开的地址；没有时为空串（不加载）。
     */
    public String getUrl() {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(URL_KEY);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
            mAgentWeb = null;
        }
        mTitleView = null;
        super.onDestroyView();
    }
}
