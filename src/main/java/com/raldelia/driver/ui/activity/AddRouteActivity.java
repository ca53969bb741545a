/*
 * Lets a driver create a route between two place names passed in the intent, either as a plan
 * order tied to a timetable entry or as a support order with a free departure and pickup window.
 * Every click goes through onClick: the date popup sets _selectDate and isToday, the time popup
 * fills depart and pickup, and the timetable button asks the presenter for entries that come back
 * in ShowSuccessSKB, whose confirm sets pid, depart and isPlan. Picking a new date or time window,
 * or switching direction, clears any chosen plan entry. Save sends one of two maps to the
 * presenter, and a successful reply posts a refresh event and closes the screen.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.SKBBean;
import com.raldelia.driver.bean.SuccessRouteBean;
import com.raldelia.driver.bean.TimetableBean;
import com.raldelia.driver.contract.AddRouteActivityContract;
import com.raldelia.driver.presenter.activity.AddRouteActivityPresenter;
import com.raldelia.driver.ui.widget.TimetablePicker;
import com.raldelia.driver.ui.widget.dhmpicker.DatePicker;
import com.raldelia.driver.ui.widget.dhmpicker.TimePicker_filter;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.webview.WebViewCommonActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @describe 添加线路
 */

public class AddRouteActivity extends BaseActivity<AddRouteActivityPresenter> implements AddRouteActivityContract.View
{
    
    @BindView(R.id.toBack)
    TextView toBack;
    @BindView(R.id.doSave)
    TextView doSave;
    @BindView(R.id.doSwitch)
    ImageView doSwitch;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tmp_2)
    LinearLayout tmp2;
    @BindView(R.id.tmp_3)
    View tmp3;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.tmp_4)
    LinearLayout tmp4;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.tv_timetable)
    TextView tv_timetable;
    @BindView(R.id.tv_pinkup)
    TextView tvPinkup;
    @BindView(R.id.iv_isplan)
    ImageView iv_isPlan;
    @BindView(R.id.doSelectTime)
    LinearLayout doSelectTime;
    @BindView(R.id.et_memo)
    AppCompatEditText etMemo;
    @BindView(R.id.act_main)
    LinearLayout llActMain;
    
    /**
     * Origin and destination names from the launching intent; doSwitch only swaps which one is
     * displayed as source.
     */
    String sname = "";
    String tname = "";
    /**
     * Direction flag: false shows sname to tname, true the reverse; it is sent as "back" and also
     * filters timetable entries.
     */
    boolean back = false;
    /**
     * Never changed in the shown code, so support orders always send book=true.
     */
    boolean book = true;
    /**
     * Full departure string "yyyy-MM-dd HH:mm" sent on save; set either by the time popup or by
     * confirming a timetable entry.
     */
    String depart = "";
    /**
     * Full pickup string in the same form, set only by the time popup; plan orders skip the pickup
     * check and never send it.
     */
    String pickup = "";
    String memo = "";
    /**
     * True once a timetable entry is confirmed; decides between the plan and the support request
     * on save.
     */
    boolean isPlan = false;
    /**
     * Id of the timetable returned by the presenter, copied here only when an entry is confirmed.
     */
    private String pid;
    /**
     * When true, timetable entries the helper flags as past are dropped and start times before the
     * current moment are refused.
     */
    boolean isToday = true;//是否是今天
    /**
     * Request maps are fields, so each save or lookup overwrites the same keys rather than
     * building fresh maps.
     */
    HashMap<String, String> skbMap = new HashMap<>();
    HashMap<String, String> jhMap = new HashMap<>();
    HashMap<String, String> zybMap = new HashMap<>();
    /**
     * Starts at today in yyyy-MM-dd form and is prefixed to the chosen times when depart and
     * pickup are built.
     */
    String _selectDate = DateFormatUtils.format(Calendar.getInstance().getTime(), "yyyy-MM-dd");//已确认的出发日期
    String _selectDate_ok;//日期选择器中待确认的日期
    /**
     * Text "depart~pick" for the timetable entry under the picker; depart_ and pick_ hold its two
     * halves.
     */
    String des_ = "";//时间段
    String depart_ = "";
    String pick_ = "";
    
    //当前时间，开始时间，结束时间
    int currentHour, currentMinute, selectHour_start, selectMinute_start, selectHour_end, selectMinute_end;
    //开始时间，结束时间
    String selectTime_start, selectTime_end;
    /**
     * Entries left after filtering in ShowSuccessSKB and handed to the picker; cleared before each
     * refill.
     */
    ArrayList<TimetableBean> dateList = new ArrayList<>();
    
    
    /**
     * Shows the names in their unswapped order and today as the default departure day, matching
     * back=false and the initial _selectDate.
     */
    @Override
    public void initEventAndData()
    {
        sname = getIntent().getStringExtra("sname");
        tname = getIntent().getStringExtra("tname");
        
        tvSource.setText(sname);
        tvTarget.setText(tname);
        
        tvDepart.setText(DateFormatUtils.format(new Date(), "yyyy年MM月dd日") + " (今天)");
        back = false;
        
    }
    
    
    @Override
    public void initInject()
    {
        getActivityComponent().inject(this);
        
    }
    
    
    @Override
    public int getLayout()
    {
        // Layout whose view ids AddRouteActivity_ViewBinding looks up.
        return R.layout.activity_add_route;
    }
    
    
    /**
     * Dims (alpha 0.4) or restores (alpha 1.0) the whole activity window; each popup calls it with
     * 0.4 when shown and 1.0 from its dismiss listener.
     */
    private void chageWindown(float alpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    
    
    /**
     * Empty: a failed request shows nothing and the screen stays open.
     */
    @Override
    public void showErrorData(String errorStr)
    {
    
    }
    
    
    @Override
    public void ShowSuccessData(SuccessRouteBean data)
    {
        // Lets screens subscribed to route changes reload before this one closes.
        EventBus.getDefault().post(new Event.RouteRunningRefresh());
        finish();
    }
    
    
    /**
     * Receives the timetable for _selectDate requested by the tv_timetable click and offers the
     * matching entries in a bottom popup.
     */
    @Override
    public void ShowSuccessSKB(SKBBean data)
    {
        if (null != data)
        {
            data.getName();
            data.getMemo();
            // Captured now but copied into pid only if the user confirms an entry.
            String id = data.getId();
            List<SKBBean.ConfBean> conf = data.getConf();
            // With an empty conf list nothing happens at all, not even the no-match toast.
            if (conf.size() > 0)
            {
                dateList.clear();
                for (int i = 0; i < conf.size(); i++)
                {
                    SKBBean.ConfBean confBean = conf.get(i);
                    String depart = confBean.getDepart();
                    // On today's date, entries for which compareHHMMNowTime returns true are
                    // skipped before the direction check.
                    if (isToday)
                    {   //是否是今天
                        boolean isTimeAfter = com.raldelia.driver.utils.DateFormatUtils.compareHHMMNowTime(depart);
                        if (isTimeAfter)
                        {
                            continue;//时间已经过了
                        }
                    }
                    //单程往返
                    if (back == confBean.isBack())
                    {
                        // Only entries whose direction equals the current back flag get here;
                        // back, depart, pick and rc are copied into a TimetableBean.
                        TimetableBean bean = new TimetableBean();
                        bean.setBack(confBean.isBack());
                        bean.setDepart(confBean.getDepart());
                        bean.setPick(confBean.getPick());
                        bean.setRc(confBean.getRc());
                        dateList.add(bean);
                    }
                    
                }
                // Stops with a toast when every entry was filtered out, so no empty popup is
                // shown.
                if (dateList.size() <= 0)
                {
                    ToastUtil.showToast("没有符合条件的时刻表");
                    return;
                }
                View view = View.inflate(this, R.layout.dialog_timetable, null);
                // Full width and wrap height; the translucent black background and showAtLocation
                // at the bottom of llActMain make it a bottom sheet.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                //设置可获取焦点 否则弹出菜单中的EditText是无法获取输入的
                popupWindow.setFocusable(true);
                //点击外部可消失
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x77000000));
                popupWindow.showAtLocation(llActMain, Gravity.BOTTOM, 0, 0);
                
                //背景变暗
                chageWindown(0.4f);
                TimetablePicker tp_timetable = view.findViewById(R.id.tp_timetable);
                tp_timetable.setDateList(this, dateList, isToday, back);
                // Reads the picker's initial entry so confirming without scrolling still has
                // depart_ and pick_ set.
                depart_ = tp_timetable.getDepart();
                pick_ = tp_timetable.getPick();
                des_ = depart_ + "~" + pick_;
                tp_timetable.setOnChangeListener(new TimetablePicker.OnChangeListener()
                {
                    @Override
                    public void onChange(String des, String depart, String pick, boolean back)
                    {
                        des_ = depart + "~" + pick;
                        depart_ = depart;
                        pick_ = pick;
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
                {
                    @Override
                    public void onDismiss()
                    {
                        //变亮
                        chageWindown(1.0f);
                    }
                });
                
                // Confirm marks this as a plan order and builds depart from the confirmed date, a
                // space and the entry's depart time; pickup is left untouched because plan orders
                // do not send it.
                view.findViewById(R.id.tv_enter).setOnClickListener(v -> {
                    
                    //确定
                    
                    tvPinkup.setText(des_);
                    isPlan = true;
                    iv_isPlan.setVisibility(View.VISIBLE);
                    pid = id;
                    depart = _selectDate + " "+ depart_;
                    
                    popupWindow.dismiss();
                });
                
                view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                    //取消
                    popupWindow.dismiss();
                });
                
            }
        }
    }
    
    
    /**
     * Asks the driver to bind a driver tag; only the second button (which == 1) opens
     * WebViewCommonActivity on the page given in the url extra.
     */
    private void showSetTag()
    {
        DialogSheet.showWarnDialog_ActivityNow(AddRouteActivity.this, "温馨提醒", "未绑定司机标签，请点击确定去绑定司机标签。", "取消", "确定", new DialogSheet.OnSheetClickListener()
        {
            @Override
            public void onItemClick(int which)
            {
                if (which == 1)
                {
                    Intent intent = new Intent(AddRouteActivity.this, WebViewCommonActivity.class);
                    intent.putExtra("url", "https://h5.example/opt/driver/tag");
                    startActivity(intent);
                }
            }
        });
    }
    
    
    @OnClick({R.id.toBack, R.id.doSave, R.id.doSwitch, R.id.tv_depart, R.id.tv_timetable, R.id.doSelectTime})
    public void onClick(View concteview)
    {
        
        // Single handler for the six clickable views wired in the binding class.
        switch (concteview.getId())
        {
            case R.id.toBack:
                finish();
                break;
            case R.id.doSave:
                // Depart is required in both modes; pickup only when no plan entry is chosen.
                if (StringUtils.isBlank(depart))
                {
                    ToastUtil.showToast("请选择出发时间");
                    return;
                }
                if (!isPlan)
                {
                    if (StringUtils.isBlank(pickup))
                    {
                        ToastUtil.showToast("请选择接客时间");
                        return;
                    }
                }
                // Trimmed memo is sent even when empty.
                memo = etMemo.getText().toString().trim();
                // A support order goes out when no plan entry is chosen or pid is empty; otherwise
                // a plan order with pid, book forced to "false" and no pick value.
                if (!isPlan || TextUtils.isEmpty(pid))//支援单
                {
                    zybMap.put("back", back + "");
                    zybMap.put("book", book + "");
                    zybMap.put("depart", depart);
                    zybMap.put("pick", pickup);
                    zybMap.put("memo", memo);
                    mPresenter.addZYRoute(zybMap);
                }
                else//计划单
                {
                    jhMap.put("pid", pid);
                    jhMap.put("back", back + "");
                    jhMap.put("book", "false");
                    jhMap.put("depart", depart);
                    jhMap.put("memo", memo);
                    mPresenter.addJHRoute(jhMap);
                }
                
                break;
            case R.id.doSwitch:
                // Reversing direction invalidates a chosen timetable entry, so its text, pickup
                // and plan marker are cleared; depart is kept.
                back = !back;
                
                des_ = "";//时间段
                depart_ = "";
                pick_ = "";
                //清除已选的当日计划单
                isPlan = false;
                pickup = "";
                tvPinkup.setText("");
                iv_isPlan.setVisibility(View.GONE);
                
                // Swap the displayed names to match the new direction.
                if (back)
                {
                    tvTarget.setText(sname);
                    tvSource.setText(tname);
                }
                else
                {
                    tvSource.setText(sname);
                    tvTarget.setText(tname);
                }
                break;
            case R.id.tv_depart:
                //选择出发时间

                toSelectStartDay();
                break;
            case R.id.doSelectTime:
                
                //选择接客时间
                toSelectTime();
                
                break;
            case R.id.tv_timetable:
                
                //选择当日计划单
                skbMap.put("day", _selectDate);
                // The reply arrives in ShowSuccessSKB.
                mPresenter.getSKB(skbMap);
                break;
            default:
                break;
        }
    }
    
    
    /**
     * Date popup for the departure day; the chosen date takes effect only on confirm, which also
     * resets every time selection tied to the old day.
     */
    private void toSelectStartDay()
    {
        Calendar canlendar = Calendar.getInstance();
        View view = View.inflate(this, R.layout.dialog_time_day, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择出发时间");
        
        // Pending date restarts at today on each opening and changes only when the picker reports
        // a change.
        _selectDate_ok = DateFormatUtils.format(canlendar.getTime(), "yyyy-MM-dd");
        DatePicker dp_test = view.findViewById(R.id.dp_test);
        dp_test.setOnChangeListener((year, month, day, dayOfYearRelative) -> {
            // Month and day are zero-padded, e.g. month 3, day 7 gives "-03-07", so the result
            // matches the yyyy-MM-dd form compared below.
            _selectDate_ok = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
            
        });
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可获取焦点 否则弹出菜单中的EditText是无法获取输入的
        popupWindow.setFocusable(true);
        //点击外部可消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x77000000));
        popupWindow.showAtLocation(llActMain, Gravity.BOTTOM, 0, 0);
        //背景变暗
        chageWindown(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                //变亮
                chageWindown(1.0f);
            }
        });
        view.findViewById(R.id.tv_enter).setOnClickListener(v -> {
            //确定
            
            _selectDate = _selectDate_ok;
            tvDepart.setText(com.raldelia.driver.utils.DateFormatUtils.getChi(_selectDate));
            des_ = "";//时间段
            depart_ = "";
            pick_ = "";
            // isToday comes from string equality with today in the same format; both branches
            // clear the plan selection and pickup, only isToday differs.
            String now = DateFormatUtils.format(Calendar.getInstance().getTime(), "yyyy-MM-dd");
            if (_selectDate.equals(now))
            {
                isToday = true;
                //清除已选的当日计划单
                isPlan = false;
                pickup = "";
                tvPinkup.setText("");
                iv_isPlan.setVisibility(View.GONE);
            }
            else
            {
                isToday = false;
                //清除已选的当日计划单
                isPlan = false;
                pickup = "";
                tvPinkup.setText("");
                iv_isPlan.setVisibility(View.GONE);
            }
            
            popupWindow.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            //取消
            popupWindow.dismiss();
        });
    }
    
    
    /**
     * Paired start and end pickers for a support order's departure and pickup time, validated on
     * confirm.
     */
    private void toSelectTime()
    {
        Calendar canlendar = Calendar.getInstance();
        View view = View.inflate(this, R.layout.dialog_time_sel, null);
        // Current time is captured once per opening and used on confirm to refuse past start
        // times.
        currentHour = canlendar.get(Calendar.HOUR_OF_DAY);
        selectHour_start = currentHour;
        selectHour_end = currentHour;
        currentMinute = canlendar.get(Calendar.MINUTE);
        selectMinute_start = currentMinute;
        //分钟取到下一个整10分钟
        selectMinute_start = selectMinute_start / 10 * 10 + 10;
        selectMinute_end = selectMinute_start;
        TimePicker_filter tp_test_start = view.findViewById(R.id.tp_test_start);
        TimePicker_filter tp_test_end = view.findViewById(R.id.tp_test_end);
        tp_test_start.setHourAndMins(selectHour_start, selectMinute_start, isToday, true);
        tp_test_end.setHourAndMins(selectHour_end, selectMinute_end, isToday, false);
        // Values are read back after seeding because the pickers may adjust them; these are what
        // confirm uses if nothing is scrolled.
        selectHour_start = tp_test_start.getHourOfDay();
        selectMinute_start = tp_test_start.getMinute();
        selectTime_start = String.format("%02d", selectHour_start) + ":" + String.format("%02d", selectMinute_start);
        selectHour_end = tp_test_end.getHourOfDay();
        selectMinute_end = tp_test_end.getMinute();
        selectTime_end = String.format("%02d", selectHour_end) + ":" + String.format("%02d", selectMinute_end);
        //滚动监听
        tp_test_start.setOnChangeListener((hou, min) -> {
            selectHour_start = hou;
            selectMinute_start = min;
            selectTime_start = String.format("%02d", selectHour_start) + ":" + String.format("%02d", selectMinute_start);
            // Moving the start re-seeds the end picker with the new start so the end follows it,
            // then rereads the end values.
            tp_test_end.setHourAndMins(selectHour_start, selectMinute_start, isToday, false);
            selectHour_end = tp_test_end.getHourOfDay();
            selectMinute_end = tp_test_end.getMinute();
            selectTime_end = String.format("%02d", selectHour_end) + ":" + String.format("%02d", selectMinute_end);
        });
        tp_test_end.setOnChangeListener((hou, min) -> {
            // End changes only update the end values.
            selectHour_end = hou;
            selectMinute_end = min;
            selectTime_end = String.format("%02d", selectHour_end) + ":" + String.format("%02d", selectMinute_end);
        });
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可获取焦点 否则弹出菜单中的EditText是无法获取输入的
        popupWindow.setFocusable(true);
        //点击外部可消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x77000000));
        popupWindow.showAtLocation(llActMain, Gravity.BOTTOM, 0, 0);
        //背景变暗
        chageWindown(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                //变亮
                chageWindown(1.0f);
            }
        });
        view.findViewById(R.id.tv_enter).setOnClickListener(v -> {
            //确定
            if (isToday)
            {
                // On today, a start earlier than the hour and minute captured when the popup
                // opened is refused.
                if (selectHour_start < currentHour)
                {
                    ToastUtil.showToast("不可选择过去时间");
                    return;
                }
                if (selectHour_start == currentHour && selectMinute_start < currentMinute)
                {
                    ToastUtil.showToast("不可选择过去时间");
                    return;
                }
            }
            // End must not precede start: start 09:30 with end 09:20 fails the minute check, end
            // hour 8 with start hour 9 falls to the else branch, and 09:30 to 10:00 passes.
            if (selectHour_end >= selectHour_start)
            {
                if (selectHour_end == selectHour_start && selectMinute_end < selectMinute_start)
                {
                    ToastUtil.showToast("接客时间不能小于出发时间");
                    return;
                }
                // Both become "yyyy-MM-dd HH:mm" on _selectDate, and any plan entry is dropped so
                // save sends a support order.
                depart = _selectDate + " " + selectTime_start;
                pickup = _selectDate + " " + selectTime_end;
                //清除已选的当日计划单
                isPlan = false;
                des_ = "";//时间段
                depart_ = "";
                pick_ = "";
                iv_isPlan.setVisibility(View.GONE);
                tvPinkup.setText(selectTime_start + "~" + selectTime_end);
                popupWindow.dismiss();
                
            }
            else
            {
                ToastUtil.showToast("接客时间不能小于出发时间");
            }
        });
        // Cancel leaves depart and pickup as they were.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            //取消
            popupWindow.dismiss();
        });
    }
    
}
