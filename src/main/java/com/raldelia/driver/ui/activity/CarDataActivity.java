package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.CarDataBean;
import com.raldelia.driver.contract.CarDataActivityContract;
import com.raldelia.driver.presenter.activity.CarDataActivityPresenter;
import com.raldelia.driver.ui.widget.pinnedheader.PinnedHeaderRecyclerView;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.widget.WaveSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 车型选择: brands grouped by initial letter (the side bar jumps to a letter), a brand tap loads
 * its models into the right drawer, and a model tap returns "brand" and "model" to DVCActivity.
 * <p>
 * getCarData is asked with type=brand for the brand list, and with type=model plus bid=brand id
 * for the models of one brand.
 */
public class CarDataActivity extends BaseActivity<CarDataActivityPresenter> implements CarDataActivityContract.View {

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
    @BindView(R.id.rv_brand)
    PinnedHeaderRecyclerView rvBrand;
    @BindView(R.id.rv_corp)
    PinnedHeaderRecyclerView rvCorp;
    @BindView(R.id.ll_right_menu)
    LinearLayout llRightMenu;
    @BindView(R.id.dl_main)
    DrawerLayout drawer;
    @BindView(R.id.main_side_bar)
    WaveSideBarView mWaveSideBarView;

    private BrandAdapter brandAdapter;
    private ModelAdapter modelAdapter;
    /**
     * The brand whose models were asked for last. Null while the brand list itself is loading, so
     * showSuccessCarData knows which list an answer belongs to.
     */
    private CarDataBean pickedBrand;

    @Override
    public int getLayout() {
        return R.layout.activity_car_data;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("选择车型");

        rvBrand.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new BrandAdapter(new ArrayList<>());
        rvBrand.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener((adapter, view, position) -> {
            BrandEntry entry = brandAdapter.getItem(position);
            // Letter rows are not brands.
            if (entry.isHeader()) return;
            loadModels(entry.bean);
        });

        rvCorp.setLayoutManager(new LinearLayoutManager(this));
        modelAdapter = new ModelAdapter(new ArrayList<>());
        rvCorp.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener((adapter, view, position) -> returnPick(modelAdapter.getItem(position)));

        // Touching a letter scrolls the brand list so that letter's row is at the top.
        mWaveSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int position = brandAdapter.headerPosition(letter);
                if (position >= 0) {
                    ((LinearLayoutManager) rvBrand.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "brand");
        mPresenter.getCarData(map);
    }

    private void loadModels(CarDataBean brand) {
        pickedBrand = brand;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "model");
        map.put("bid", brand.getId());
        mPresenter.getCarData(map);
    }

    @Override
    public void showSuccessCarData(List<CarDataBean> data, long total) {
        if (pickedBrand == null) {
            List<BrandEntry> rows = BrandEntry.group(data);
            brandAdapter.setList(rows);
            // The side bar offers only the letters that have brands.
            List<String> letters = new ArrayList<>();
            for (BrandEntry row : rows) {
                if (row.isHeader()) letters.add(row.letter);
            }
            mWaveSideBarView.setLetters(letters);
            if (data.isEmpty()) ToastUtil.showToast("暂无车型数据");
            return;
        }
        modelAdapter.setList(data);
        if (data.isEmpty()) {
            ToastUtil.showToast(pickedBrand.getName() + "暂无车型");
            return;
        }
        drawer.openDrawer(llRightMenu);
    }

    /**
     * Hands brand and model names back; DVCActivity shows them as "brand model" and submits both.
     */
    private void returnPick(CarDataBean model) {
        Intent data = new Intent();
        data.putExtra("brand", pickedBrand.getName());
        data.putExtra("model", model.getName());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back closes the model drawer first; with it closed, the screen ends with RESULT_CANCELED so
     * DVCActivity keeps what it had.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        if (drawer.isDrawerOpen(llRightMenu)) {
            drawer.closeDrawer(llRightMenu);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A row of the brand list: a letter header (bean null) or a brand under it.
     */
    static class BrandEntry extends JSectionEntity {
        final String letter;
        final CarDataBean bean;

        BrandEntry(String letter, CarDataBean bean) {
            this.letter = letter;
            this.bean = bean;
        }

        @Override
        public boolean isHeader() {
            return bean == null;
        }

        /**
         * Letter of a brand: the one the server gives, else the first character of the name when
         * it is a latin letter, else "#". "#" sorts after Z.
         */
        static String letterOf(CarDataBean bean) {
            String letter = bean.getLetter();
            if (TextUtils.isEmpty(letter) && !TextUtils.isEmpty(bean.getName())) {
                letter = bean.getName().substring(0, 1);
            }
            if (TextUtils.isEmpty(letter)) return "#";
            letter = letter.substring(0, 1).toUpperCase(Locale.ROOT);
            return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
        }

        static List<BrandEntry> group(List<CarDataBean> brands) {
            List<CarDataBean> sorted = new ArrayList<>(brands);
            // Stable sort, so brands keep the server's order within one letter.
            Collections.sort(sorted, new Comparator<CarDataBean>() {
                @Override
                public int compare(CarDataBean a, CarDataBean b) {
                    String la = letterOf(a), lb = letterOf(b);
                    if (la.equals(lb)) return 0;
                    if (la.equals("#")) return 1;
                    if (lb.equals("#")) return -1;
                    return la.compareTo(lb);
                }
            });
            List<BrandEntry> rows = new ArrayList<>();
            String last = null;
            for (CarDataBean bean : sorted) {
                String letter = letterOf(bean);
                if (!letter.equals(last)) {
                    rows.add(new BrandEntry(letter, null));
                    last = letter;
                }
                rows.add(new BrandEntry(letter, bean));
            }
            return rows;
        }
    }

    static class BrandAdapter extends BaseSectionQuickAdapter<BrandEntry, BaseViewHolder> {

        BrandAdapter(List<BrandEntry> data) {
            super(R.layout.item_title, R.layout.dialog_sheet_item, data);
        }

        /**
         * Position of the header row of a letter, or -1 when no brand starts with it.
         */
        int headerPosition(String letter) {
            List<BrandEntry> rows = getData();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).isHeader() && rows.get(i).letter.equalsIgnoreCase(letter)) return i;
            }
            return -1;
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, BrandEntry item) {
            helper.setText(R.id.tv_title, item.letter);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandEntry item) {
            helper.setText(R.id.tv, item.bean.getName());
        }
    }

    static class ModelAdapter extends BaseQuickAdapter<CarDataBean, BaseViewHolder> {

        ModelAdapter(List<CarDataBean> data) {
            super(R.layout.dialog_sheet_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarDataBean item) {
            helper.setText(R.id.tv, item.getName());
        }
    }
}
