/*
 * Lets the user edit a list of ticket numbers, one row per ticket, writing each edit straight back
 * into its TicketBean. Each bind numbers the row, checks the text as a 16-character ticket, hides
 * the delete icon on the first row and focuses the last row. It also attaches focus and text
 * listeners to the row's EditText.
 */
package com.raldelia.driver.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.TicketBean;

import java.util.List;

public class TicketSelectAdapter extends BaseQuickAdapter<TicketBean, BaseViewHolder> {

    /**
     * The list passed to the constructor; its size is used to find the last row.
     */
    private List<TicketBean> datas;

    public TicketSelectAdapter(int layoutResId, @Nullable List<TicketBean> data) {
        super(layoutResId, data);
        this.datas = data;
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketBean item) {
        // Each bind adds another text watcher to the EditText. Turning off recycling keeps a
        // holder tied to one item, so old watchers never write into a different ticket.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_position, "车票" + (helper.getLayoutPosition() + 1))
                .setText(R.id.et_ticket, item.getTicket());
        ImageView mIvCea = helper.findView(R.id.iv_clea);
        ImageView mIvCut = helper.findView(R.id.iv_delete);
        EditText et = helper.findView(R.id.et_ticket);

        // Empty text is accepted; any length other than 16, such as a 10-character entry, shows
        // the error.
        if (!TextUtils.isEmpty(item.getTicket()) && item.getTicket().length() != 16) {
            et.setError("请输入正确的16位车票号");
        } else {
            et.setError(null);
        }

        if (helper.getLayoutPosition() == 0) {
            mIvCut.setVisibility(View.INVISIBLE);
        } else {
            mIvCut.setVisibility(View.VISIBLE);
        }
        // Only the last row takes focus and shows its clear icon, so the bottom row is the one
        // ready for typing.
        if (helper.getLayoutPosition() == datas.size() - 1) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            mIvCea.setVisibility(View.VISIBLE);
        }
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String s = et.getText().toString().trim();
                if (!hasFocus) {
                    mIvCea.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(s) && s.length() != 16) {
                        et.setError("请输入正确的16位车票号");
                    } else {
                        et.setError(null);
                    }
                } else {
                    if (!TextUtils.isEmpty(s) && s.length() != 16) {
                        et.setError("请输入正确的16位车票号");
                    } else {
                        et.setError(null);
                    }
                    mIvCea.setVisibility(View.VISIBLE);
                }
            }
        });
        // The watcher is added after the text was set above, so that setText does not fire it.
        // From then on, every edit updates the item.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setTicket(s.toString());
            }
        });

    }
}
