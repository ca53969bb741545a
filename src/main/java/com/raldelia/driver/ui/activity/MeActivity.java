/*
 * Shows the driver's profile screen. On start it sizes three cards to the screen width and asks
 * the presenter for user info. When showSuccessUserInfo is called back, it fills the line, phone
 * and version fields. Clicks on the rows open other screens, dial support, or ask for confirmation
 * before calling the presenter's sigOut. showSuccessData ends the session: it closes the TCP link,
 * stops TcpService if it is running, wipes the cache except the privacy flag and the last phone
 * number, and returns to MainActivity02.
 */
package com.raldelia.driver.ui.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.contract.MeActivityContract;
import com.raldelia.driver.presenter.activity.JiaMengActivity;
import com.raldelia.driver.presenter.activity.MeActivityPresenter;
import com.raldelia.driver.tcp.TcpClient;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.SMSUtil;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.webview.WebViewCommonActivity;

import java.util.HashMap;

public class MeActivity extends BaseActivity<MeActivityPresenter> implements MeActivityContract.View {

    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.iv_gay)
    ImageView ivGay;
    @BindView(R.id.tv_mob)
    TextView tvMob;
    @BindView(R.id.tv_socket)
    TextView tv_socket;
    @BindView(R.id.ll_blacklist)
    LinearLayout llBlackList;
    @BindView(R.id.ll_pact)
    LinearLayout llPact;

    @BindView(R.id.ll_version)
    LinearLayout llversion;

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_my_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_add_route)
    LinearLayout llAddRoute;
    @BindView(R.id.toBack)
    RelativeLayout toBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.toHistoryRoute)
    LinearLayout toHistoryRoute;
    @BindView(R.id.cardview_lishi)
    CardView cardviewLishi;
    @BindView(R.id.cardview_kuaiche)
    CardView cardviewKuaiChe;
    @BindView(R.id.ll_kc)
    LinearLayout llKc;
    @BindView(R.id.toMineIncome)
    LinearLayout toMineIncome;
    @BindView(R.id.cardview_shou)
    CardView cardviewShou;
    @BindView(R.id.tmp_1)
    LinearLayout tmp1;

    @BindView(R.id.doCallService)
    LinearLayout doCallService;
    @BindView(R.id.doCallOnlineService)
    LinearLayout doCallOnlineService;
    @BindView(R.id.yy)
    CardView yy;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Last profile received from the presenter; it stays null until showSuccessUserInfo runs, and
     * the call-service handler falls back when it is still null.
     */
    UserInfoBean user;

    @Override
    public int getLayout() {
        return R.layout.activity_me;
    }

    @Override
    public void initEventAndData() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The cast requires the card's parent to be a LinearLayout. One params object is reused
        // for the first two cards; the third gets its own copy.
        LinearLayout.LayoutParams objectLayoutParams = (LinearLayout.LayoutParams) cardviewLishi.getLayoutParams();
        // Each side is one third of the width left after 20dp, minus 4dp, so three square cards
        // fit in one row. For example, a 1080 px screen with dp2Px(20)=60 and dp2Px(4)=12 gives
        // (1080-60)/3-12 = 328 px.
        objectLayoutParams.width = objectLayoutParams.height = (int) ((screenWidth - ScreenUtils.dp2Px(this, 20)) / 3.0f - ScreenUtils.dp2Px(this, 4));
        cardviewLishi.setLayoutParams(objectLayoutParams);
        cardviewKuaiChe.setLayoutParams(objectLayoutParams);
        // The margins are written into a copy so they apply to the third card only.
        LinearLayout.LayoutParams shouLayoutParams = new LinearLayout.LayoutParams(objectLayoutParams);
        shouLayoutParams.leftMargin = (int) ScreenUtils.dp2Px(this, 4);
        shouLayoutParams.rightMargin = (int) ScreenUtils.dp2Px(this, 4);
        cardviewShou.setLayoutParams(shouLayoutParams);
        // Starts the profile request with an empty parameter map; the result arrives through
        // showSuccessUserInfo.
        mPresenter.getUserInfo(new HashMap<>());


        // This row is not in the @OnClick list below, so its listener is set here. It opens
        // OrderListActivity only when the app-name string resource equals A04; otherwise it shows
        // a toast and stays on this screen.
        llKc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("A04".equals(getString(R.string.name_app))) {
                    startActivity(new Intent(MeActivity.this, OrderListActivity.class));
                } else {
                    ToastUtil.showToast("暂未开放，敬请期待");
                }
            }
        });

    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Walks every running service reported by ActivityManager and compares fully qualified class
     * names; Integer.MAX_VALUE puts no limit on how many entries are returned.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true; // 服务正在运行
            }
        }
        return false; // 服务未运行
    }

    @Override
    public void showSuccessData(String data) {
        // C02 is sent before disconnect so that it goes out while the connection is still open.
        TcpClient.getInstance().send("C02");
        TcpClient.getInstance().disconnect();
        // The stop request is issued only when TcpService is found among the running services.
        if (isServiceRunning(TcpService.class)) {
            stopService(new Intent(getBaseContext(), TcpService.class));
        }

        // 清空缓存，但保留隐私协议状态和上次登录的手机号
        String mob = CacheUtil.getStringData(this, CacheUtil.Key.USER_MOB, "");
        boolean privacy = CacheUtil.getBooleanData("privacy", false);
        // Both values above must be read before clear, which would otherwise erase them. The phone
        // number was cached under USER_MOB by showSuccessUserInfo and is written back under
        // LAST_USER.
        CacheUtil.remove(CacheUtil.Key.USER_TOKEN);
        CacheUtil.clear();
        CacheUtil.saveBooleanData(this, "privacy", privacy);
        CacheUtil.setString(this, CacheUtil.Key.LAST_USER, mob);
        // exit=false is passed to MainActivity02, and finish removes this screen so back does not
        // return to it.
        Intent i = new Intent(this, MainActivity02.class);
        i.putExtra("exit", false);
        startActivity(i);
        finish();
    }

    @Override
    public void showSuccessUserInfo(UserInfoBean data) {
        this.user = data;

        // The version label is refreshed on every profile callback and prefixed with V.
        tv_version.setText("V" + SMSUtil.getVersion(this));

        // Any exception from getCj or getLine, such as a null cj, is swallowed and tvLine keeps
        // its previous text; getMob below is not inside this guard.
        try {
            tvLine.setText(user.getCj().getLine());
        } catch (Exception e) {

        }
        tvMob.setText(user.getMob());
        // Caching the phone here is what lets showSuccessData carry it over as LAST_USER after the
        // cache is cleared.
        CacheUtil.setString(this, CacheUtil.Key.USER_MOB, user.getMob());
        tv_socket.setVisibility(View.GONE);


    }


    @Override
    public void showErrorData(String data) {

    }

    /**
     * Handles the ten views wired in MeActivity_ViewBinding by switching on the clicked view's id;
     * llKc is handled in initEventAndData instead.
     */
    @OnClick({R.id.tv_submit, R.id.doCallOnlineService, R.id.doCallService, R.id.ll_add_route,
            R.id.ll_blacklist, R.id.toBack, R.id.toHistoryRoute, R.id.toMineIncome,
            R.id.ll_my_message, R.id.ll_pact})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_blacklist:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.ll_my_message:
                startActivity(new Intent(this, NotifyMessageActivity.class));
                break;
            case R.id.doCallService:
                // If user is still null or getCj fails, the exception drops to the catch, which
                // calls CommonUtils.callPhone with a fixed number instead of using the profile's
                // number.
                try {
                    String url = "tel:" + user.getCj().getHtel();
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    CommonUtils.callPhone(this, "400-000-0000");
                }
                break;
            case R.id.doCallOnlineService:
                Intent intent0 = new Intent(this, WebViewCommonActivity.class);
                intent0.putExtra("url", getString(R.string.to_chat));
                startActivity(intent0);
                break;
            case R.id.toHistoryRoute:
                // A missing IS_LINEDRIVER flag counts as false, so a driver who is not approved
                // gets a toast and the method returns without opening the history.
                if (!CacheUtil.getBooleanData(CacheUtil.Key.IS_LINEDRIVER, false)) {
                    ToastUtil.showToast("尚未注册通过专线司机！");
                    return;
                }
                startActivity(new Intent(this, RouteHistoryActivity.class));
                break;
            case R.id.ll_add_route:
                startActivity(new Intent(this, JiaMengActivity.class));
                break;
            case R.id.toBack:
                finish();
                break;
            case R.id.toMineIncome:
                startActivity(new Intent(this, MyMoneyActivity.class));
                break;
            case R.id.ll_pact:
                Intent intent = new Intent(this, WebViewCommonActivity.class);
                intent.putExtra("url", getResources().getString(R.string.privacy_rul_open));
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;

            case R.id.tv_submit:
                // onItemClick ignores position, so any item the dialog reports triggers sigOut
                // with an empty parameter map.
                DialogSheet.showWarnDialog(this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mPresenter.sigOut(new HashMap<>());
                    }
                }, "是否注销当前用户");
                break;
        }
    }
}
