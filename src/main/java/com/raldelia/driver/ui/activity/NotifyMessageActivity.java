/*
 * Shows a paged list of notification messages, 20 per page, and loads page 1 when the screen
 * opens. Load-more raises the page and appends the next page. showNotifyMessageData replaces the
 * list and sets the item-tap handler. Tapping an item opens a dialog with the message's title and
 * info. Confirming the dialog on an unread message sends a read request with its id, and
 * showReadMessage then reloads page 1 so the read state is fetched again. The fields page and
 * searchMap are shared by refreshData, the listeners and the presenter callbacks.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.NotifyMessage;
import com.raldelia.driver.contract.NotifyMessageActivityContract;
import com.raldelia.driver.presenter.activity.NotifyMessageActivityPresenter;
import com.raldelia.driver.ui.adapter.NotifyMessageActivityAdapter;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.DialogSheet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class NotifyMessageActivity extends BaseActivity<NotifyMessageActivityPresenter> implements NotifyMessageActivityContract.View {

    private NotifyMessageActivityAdapter myAdapter;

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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //请求参数
    private int pageNum = 20;
    /**
     * The page number is 1-based. refreshData(false) raises it, and showErrorData rolls it back
     * after a failed request.
     */
    private int page = 1;
    /**
     * The request parameters are size, page and time, and the same map is reused for every
     * request.
     */
    private HashMap<String, String> searchMap= new HashMap<String, String>();
    /**
     * A new map holding only the message id is built for each read request.
     */
    private HashMap<String, String> readNorifyMessage;

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("消息");
        // The size is set once here and is also the threshold for deciding that the last page has
        // arrived.
        searchMap.put("size",""+pageNum);
        searchMap.put("page",""+page);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setPullRefresher();
        // The first load goes through refreshData(true), which sets page to 1 before the request.
        refreshData(true);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_notifymessage_list;
    }

    @Override
    public void showErrorData(String data) {
        //请求数据错误
        if (page > 1) {
            // For example, if loading page 4 fails the counter returns to 3, so the next load-more
            // asks for page 4 again.
            page -= 1;
        }
    }

    @Override
    public void showNotifyMessageData(final List<NotifyMessage> datas, long time) {
        // The server time is stored and sent with every later request; a refresh does not reset
        // it.
        searchMap.put("time",""+time);
        //设置翻页
        if (datas != null){
            // A page shorter than 20 is treated as the last one. A full page of exactly 20 leaves
            // load-more on, and if the next page is empty, 0 < 20 then sets no-more-data.
            if ( datas.size() < pageNum){
                refreshLayout.setNoMoreData(true);
            }else {
                refreshLayout.setNoMoreData(false);
            }
        }

        // A new adapter is built each time, so a refresh, including the one after a read, drops
        // the appended pages and sets the tap listener again.
        myAdapter = new NotifyMessageActivityAdapter(R.layout.adapter_notify_message, datas);
        recyclerView.setAdapter(myAdapter);
        // position indexes into the adapter's current list, including pages loaded later.
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //点击后请求已读
                final NotifyMessage notifyMessage = (NotifyMessage) adapter.getItem(position);
                DialogSheet.showWarnDialog_OrderCancel(NotifyMessageActivity.this,notifyMessage.getTitle(), notifyMessage.getInfo(),"", "确定", new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The read request is sent only for unread messages, so confirming an
                        // already-read message does nothing.
                        if(!notifyMessage.isRead()){
                            readNorifyMessage = new HashMap<>();
                            readNorifyMessage.put("id",notifyMessage.getId());
                            // A successful read comes back through showReadMessage, which reloads
                            // the list.
                            mPresenter.readNotifyMessage(readNorifyMessage);
                        }
                    }
                });
            }
        });
        // A null or empty list shows the "no messages" placeholder.
        if (!(datas != null && datas.size() > 0)){
            AdapterUtils.showEmptyView(myAdapter,this,recyclerView,"暂无消息");
        }
    }

    @Override
    public void showNotifyMessageNextPageData(List<NotifyMessage> data, long time) {
        // A next page is dropped if no first page has created the adapter yet. Only a short page
        // sets no-more-data here; it is cleared again by showNotifyMessageData.
        if (myAdapter != null) {
            if(data != null){
                if ( data.size() < pageNum ){
                    refreshLayout.setNoMoreData(true);
                }
                myAdapter.addData(data);
            }
        }
    }

    @Override
    public void showReadMessage(String meg) {
        // Reloading from page 1 is what makes the list show the message's new read state.
        refreshData(true);
    }

    @Override
    public void showSuccessClearMessage(String meg) {
    }

    @Override
    public void showUnReadMessage(String meg) {
    }


    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // The refresh indicator closes after a fixed 1000 ms, whether or not the response
                // has arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is not raised here, because refreshData(false) does it before sending
                // the request.
                refreshData(false);
                refreshLayout.finishLoadMore(1000);
            }
        });

    }

    /**
     * When b is true, the list restarts at page 1 through the first-page call. When b is false,
     * page is raised by one and the next-page call is used.
     */
    private void refreshData(boolean b) {
        if(b){
            page = 1;
            searchMap.put("page",""+page);
            mPresenter.getNotifyMessage(searchMap);
        }else {
            page += 1;
            searchMap.put("page",""+page);
            mPresenter.getNotifyMessageNextList(searchMap);
        }
    }

    /**
     * Both ids are bound here, but only the back button acts; a click on tv_base_right does
     * nothing.
     */
    @OnClick({R.id.ll_back, R.id.tv_base_right})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back){
            finish();
        }
    }
}
