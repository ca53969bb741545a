/*
 * Lists routes the user can join and lets them join one after a confirmation. initEventAndData
 * sets up the list and asks the presenter for the first page. The presenter answers through
 * showSuccessJiaMengInfo, which builds a new adapter for each response and wires the add button in
 * every row. Confirming the dialog puts the row's id under "lid" in subMap and calls addJiaMeng.
 * The search button adds the trimmed keyword to the shared searchMap and sends the request again.
 */
package com.raldelia.driver.presenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.JiaMengBean;
import com.raldelia.driver.contract.JiaMengActivityContract;
import com.raldelia.driver.ui.adapter.JiaMengActivityAdapter;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.List;

public class JiaMengActivity extends BaseActivity<JiaMengActivityPresenter> implements JiaMengActivityContract.View {

    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.bt_search)
    Button bt_search;
    @BindView(R.id.tv_base_right_iv)
    ImageView tvBaseRightIv;
    @BindView(R.id.rv_route)
    RecyclerView recyclerView;

    @BindView(R.id.et_keyword)
    EditText etKey;


    /**
     * Request parameters kept for the life of the activity, so a search reuses the page and size
     * set in initEventAndData.
     */
    private HashMap<String, String> searchMap;
    /**
     * Reused for every join; each confirmation overwrites its lid entry.
     */
    private HashMap<String, String> subMap;
    private JiaMengActivityAdapter myAdapter;

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("线路");


        searchMap = new HashMap<>();
        subMap = new HashMap<>();

        // Asks for page 1 with size 50. Nothing here changes the page, so a search also returns at
        // most one page of 50 entries.
        searchMap.put("size", "50");
        searchMap.put("page", "1");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        mPresenter.getJiaMengInfo(searchMap);


    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_jiameng;
    }

    @Override
    public void showSuccessData(String data) {

    }

    @Override
    public void showErrorData(String errData) {

    }

    @Override
    public void showSuccessJiaMengInfo(List<JiaMengBean> datas, long count) {
        // A new adapter is created on every response and replaces the previous one and its
        // listener, so search results fully replace the list.
        myAdapter = new JiaMengActivityAdapter(R.layout.adapter_jiameng, datas);
        recyclerView.setAdapter(myAdapter);

        myAdapter.addChildClickViewIds(R.id.bt_add);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int viewId = view.getId();
                if (viewId == R.id.bt_add) {
                    // The row is looked up in the list captured for this response, which is the
                    // same list the adapter just set holds.
                    JiaMengBean jiaMengBean = datas.get(position);


                    DialogSheet.showWarnDialog(JiaMengActivity.this, new DialogSheet.OnSheetClickListener() {
                        @Override
                        public void onItemClick(int which) {

                            subMap.put("lid", jiaMengBean.getId());
                            mPresenter.addJiaMeng(subMap);
                        }
                    }, "是否加盟此路线(" + jiaMengBean.getName() + ")");


                }
            }
        });

        // A null or empty list shows the empty view with the no-routes text instead of rows.
        if (datas != null && datas.size() > 0) {

        } else {
            AdapterUtils.showEmptyView(myAdapter, this, recyclerView, "暂无线路");
        }

    }

    @OnClick({R.id.ll_back, R.id.tv_base_right, R.id.bt_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_search:
                // The keyword is trimmed and stored under name, replacing any earlier search term
                // while page and size stay as they were.
                String keyword = etKey.getText().toString().trim();
                searchMap.put("name", keyword);
                mPresenter.getJiaMengInfo(searchMap);

                break;
        }
    }


}
