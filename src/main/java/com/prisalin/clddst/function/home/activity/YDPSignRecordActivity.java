/*
 * Shows one delivery man's clock-in and clock-out record for a single day, starting with today and
 * switching to any day picked from a calendar popup. init stores today as yyyy-MM-dd in mCurrDate.
 * initActionBar turns that value into the MM/dd label on the top-right button, and onCreate passes
 * it to getSignRecordByHttp after reading the logged-in user. Tapping the button runs showpop,
 * whose calendar callbacks relabel the button and request the chosen day through the same path.
 * Every request reports back to the one shared signStatusCallback, which fills or resets the start
 * and end time and address views.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.tagview.CommonCalendarViewTwo;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.StringPadUtils;
import com.prisalin.clddst.function.home.net.YDPSignStatusReq;
import com.prisalin.clddst.function.home.net.YDPSignStatusRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.model.DateSelectedEvent;
import com.prisalin.clddst.function.my.net.YDPGetMonthToTalRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到记录
 */
public class YDPSignRecordActivity extends BaseActivity{
    TextView mLlCalendar;
    TextView mTvOfficeTime;
    TextView mTvOfficeAddress;
    TextView mTvCloseTime;
    TextView mTvCloseAddress;

    private LoginUser user;
    TextView prevDayButton;
    TextView tvSelectedDate;
    TextView tvCount;
    TextView nextDayButton;
    private PopupWindow popupWindow;
    /**
     * Handed to the calendar as its data source through getDataSource; nothing in this class adds
     * entries, and onDestroy clears it.
     */
    private Map<String, List> pushSourceMap = new HashMap<>();
    /**
     * Holds the show_time of the entry last matched in onDayOfMonthAndDataSelected and stays null
     * until such a match; the same method reads it to set the previous/next button state.
     */
    public String selectedDate;//当前选择的日期信息
    /**
     * Today's date as yyyy-MM-dd, fixed when init runs; initActionBar and onCreate both read it,
     * so init must have run before either of them.
     */
    private String mCurrDate;

    private final View.OnClickListener mTop_rightOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the view with id right opens the calendar; any other view using this listener
            // is ignored.
            if (v.getId() == R.id.right) {
                showpop();
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sign_record);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format(Object) accepts the millisecond Long and formats it in the device's
        // default time zone.
        mCurrDate = sdf.format(System.currentTimeMillis());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("打卡记录");
        // Drops the first five characters "yyyy-" and swaps the remaining dash, so a yyyy-MM-dd
        // value becomes MM/dd for the compact button label.
        String curDate = mCurrDate.substring(5,mCurrDate.length());
        curDate = curDate.replace("-", "/");
        mActionBarManager.setTopRightText(curDate);
        mActionBarManager.setmTopRightImageBottom(R.drawable.check_date_triangle_icon);
        mActionBarManager.mTopRight.setOnClickListener(mTop_rightOnclickListener);

    }

    @Override
    protected void initView() {
        super.initView();
        mLlCalendar = (TextView) findViewById(R.id.ll_calendar);
        mTvOfficeTime = (TextView) findViewById(R.id.tv_office_time);
        mTvOfficeAddress = (TextView) findViewById(R.id.tv_office_address);
        mTvCloseTime = (TextView) findViewById(R.id.tv_close_time);
        mTvCloseAddress = (TextView) findViewById(R.id.tv_close_address);
        prevDayButton = (TextView) findViewById(R.id.tv_pre_day);
        tvSelectedDate = (TextView) findViewById(R.id.tv_current_date);
        tvCount = (TextView) findViewById(R.id.tv_current_count);
        nextDayButton = (TextView) findViewById(R.id.tv_after_day);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        // Loads today's record on open; user must be set first, because getSignRecordByHttp reads
        // its delivery man id.
        getSignRecordByHttp(mCurrDate);
    }

    /**
     * 弹出日历选择
     */
    private void showpop() {
        View pop_calender = YDPUIUtils.inflate(this, R.layout.pop_calendar_two);
        CommonCalendarViewTwo calenderView = (CommonCalendarViewTwo) pop_calender.findViewById(R.id.calendarView);
        // A new popup and calendar are built on every tap and popupWindow is overwritten, so the
        // callbacks below always dismiss the most recently shown popup.
        popupWindow = new PopupWindow(pop_calender, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the focusable popup can dismiss it;
        // the dismiss listener then restores the window alpha to 1.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        initCalender(calenderView);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAsDropDown(mLlCalendar);
        popupWindow.update();
    }

    /**
     * 初始化calender时候的逻辑
     *
     * @param calenderView
     */
    private void initCalender(CommonCalendarViewTwo calenderView) {

        //开始初始化日历配置
        calenderView.init(new CommonCalendarViewTwo.CalendarCallback() {

            @Override
            public int getMaxYear() {
                // Lets the calendar reach one year past the current one.
                return DateUtils.getToYear() + 1;
            }

            @Override
            public void onDayOfMonthSelected(int year, int month, int day) {
                // Month and day are left-padded to two digits, e.g. month 3 and day 7 become 03
                // and 07, giving yyyy-MM-dd; substring(5) and the replace then cut it to MM/dd for
                // the label.
                String curDate = String.format("%s-%s-%s", year, StringPadUtils.leftPad("" + month, 2, "0"), StringPadUtils.leftPad(String.valueOf(day), 2, "0"));
                curDate = curDate.substring(5,curDate.length());
                curDate = curDate.replace("-", "/");
                mActionBarManager.setTopRightText(curDate);
                // The full yyyy-MM-dd string is rebuilt because curDate was shortened to MM/dd
                // above, and the request needs the full form.
                String curDate1 = String.format("%s-%s-%s", year, StringPadUtils.leftPad("" + month, 2, "0"), StringPadUtils.leftPad(String.valueOf(day), 2, "0"));
                getSignRecordByHttp(curDate1);
                // The popup closes right after the request starts; the result arrives later
                // through signStatusCallback.
                popupWindow.dismiss();
            }

            @Override
            public void onDayOfMonthAndDataSelected(int year, int month, int day, List list) {
                // A null list leaves the buttons, labels and popup untouched.
                if (list == null)
                    return;
                boolean isFutureDay = false;
                try {
                    // If the comparison throws, isFutureDay stays false and the button state is
                    // decided by the else branch.
                    isFutureDay = DateUtils.DateCompare(selectedDate, DateUtils.currDay());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Button state comes from selectedDate as it stands before the loop below may
                // change it. When DateCompare returns true, both buttons are greyed and disabled
                // and the loop is skipped. A value equal to currDay enables only the next button,
                // and any other value enables both.
                if (isFutureDay) {
                    prevDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    nextDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    nextDayButton.setEnabled(false);
                    prevDayButton.setEnabled(false);
                } else {
                    if (YDPStringUtils.equals(selectedDate, DateUtils.currDay())) {

                        prevDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                        nextDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));

                        nextDayButton.setEnabled(true);
                        prevDayButton.setEnabled(false);

                    } else {
                        prevDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        nextDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        nextDayButton.setEnabled(true);
                        prevDayButton.setEnabled(true);
                    }
                    String curDate = String.format("%s-%s-%s", year, StringPadUtils.leftPad("" + month, 2, "0"), StringPadUtils.leftPad(String.valueOf(day), 2, "0"));
                    // Each entry whose show_time equals the tapped date updates the date and count
                    // labels, becomes selectedDate, posts a DateSelectedEvent and dismisses the
                    // popup; null entries are skipped.
                    for (int i = 0; i < list.size(); i++) {
                        YDPGetMonthToTalRes.DataBean toTalResData = (YDPGetMonthToTalRes.DataBean) list.get(i);
                        if (toTalResData != null ) {
                            if (TextUtils.equals(toTalResData.getShow_time(), curDate)) {
                                tvSelectedDate.setText(toTalResData.getShow_time());
                                tvCount.setText(String.valueOf(toTalResData.getCnt()));
                                selectedDate = toTalResData.getShow_time();
                                EventBus.getDefault().post(new DateSelectedEvent());
                                popupWindow.dismiss();
                            }
                        }
                    }
                }
            }


            @Override
            public void showOtherFields(Object o, View view, final int year, int month, int day) throws Exception {
                YDPGetMonthToTalRes.DataBean toTalResData = (YDPGetMonthToTalRes.DataBean) o;
                final String show_time = toTalResData.getShow_time();
                String month_str;

                // Both branches yield a two-digit month: month 3 becomes "03", and month 11 stays
                // "11".
                if (10 > month) {
                    month_str = StringPadUtils.leftPad("0" + month, 2, "0");
                } else {

                    month_str = StringPadUtils.leftPad("" + month, 2, "0");
                }
                final String curDate = String.format("%s-%s-%s", year, month_str, StringPadUtils.leftPad(String.valueOf(day), 2, "0"));

                // The cell view's tag must hold a CalendarViewHolder, or the cast fails.
                CommonCalendarViewTwo.CalendarViewHolder mHolder = (CommonCalendarViewTwo.CalendarViewHolder) view.getTag();

                // When the entry's date matches this cell, the cell shows the count with the 单
                // suffix and is enabled.
                if (YDPStringUtils.equals(show_time, curDate)) {
                    mHolder.countView.setText(String.format("%s单", toTalResData.getCnt()));
                    view.setEnabled(true);
                    mHolder.dayView.setEnabled(true);
                }
                // This check runs after the match check, so when DateCompare(curDate, currDay)
                // returns true it overrides it: the count text becomes empty, because the format
                // string has no placeholder, and the cell is disabled. Exceptions from DateCompare
                // propagate to the calendar.
                if (DateUtils.DateCompare(curDate, DateUtils.currDay())) {
                    mHolder.countView.setText(String.format("", toTalResData.getCnt()));
                    view.setEnabled(false);
                    mHolder.dayView.setEnabled(false);
                }

            }

            @Override
            public Map<String, List> getDataSource() {
                // Returns the live map itself, so clearing it in onDestroy also empties what the
                // calendar sees.
                return pushSourceMap;
            }

        });


    }

    /**
     *  签到日期查询
     */
    public void getSignRecordByHttp(String curDate){
        YDPSignStatusReq signStatusReq = new YDPSignStatusReq();
        YDPSignStatusReq.Request signStatusReq_Data = new YDPSignStatusReq.Request();
        // user must already be set by onCreate; the date is sent in the yyyy-MM-dd form that both
        // callers build.
        signStatusReq_Data.setDeliveryManId(user.getDeliveryManId());
        signStatusReq_Data.setDate(curDate);

        signStatusReq.setData(signStatusReq_Data);
        signStatusReq.setAction("capp.workCheckController.findCheckByDate");
        signStatusReq.setVersion("V1.0");
        // The shared task is bound to this activity's dialog before each post, and every response,
        // for whichever date, writes to the same views.
        signStatusCallback.initDialog(this);
        signStatusCallback.postStringAsync(signStatusReq,true);
    }
    /**
     * One task instance serves every call of getSignRecordByHttp.
     */
    public SecureHttpTask signStatusCallback = new SecureHttpTask<YDPSignStatusReq, YDPSignStatusRes>() {
        @Override
        public void onTrueMsg(YDPSignStatusReq bean, YDPSignStatusRes messageData) {
            YDPSignStatusRes.response checkData = messageData.getBody().getData();
            if(YDPStringUtils.isEmpty(checkData)){
                String mOnTime;String mOffTime;
                mOnTime = checkData.getSignInTime();
                mOffTime = checkData.getSignBackTime();

                // A null sign-in time shows "--"; otherwise DateToHour reduces the timestamp to
                // HH:mm, and the sign-back time on the next line is handled the same way.
                mTvOfficeTime.setText("开工时间"+(checkData.getSignInTime()== null ?"--":DateToHour(mOnTime)));
                mTvCloseTime.setText("收工时间"+(checkData.getSignBackTime()== null ?"--":DateToHour(mOffTime)));

                //SignInScope  签到时在企业范围内 0范围外1范围内或无, SignBackScope 签退时在企业范围内 0 范围外 1范围内或无范围信息
                // SignInAddress // String 签到数据
                // SignBackAddress // String 签退时地址
                if("1".equals(checkData.getSignInScope())){
                    // Scope "1" shows the address as it is; any other scope value, null included,
                    // appends "(不再范围内)", but only to a non-empty address, and an empty one stays
                    // blank.
                    String onAddress = YDPStringUtils.isEmpty(checkData.getSignInAddress())?"":checkData.getSignInAddress();
                    mTvOfficeAddress.setText(onAddress);
                }else{
                    String onAddress = YDPStringUtils.isEmpty(checkData.getSignInAddress())?"":checkData.getSignInAddress()+"(不再范围内)";
                    mTvOfficeAddress.setText(onAddress);
                }
                if("1".equals(checkData.getSignBackScope())){
                    String offAddress = YDPStringUtils.isEmpty(checkData.getSignBackAddress())?"":checkData.getSignBackAddress();
                    mTvCloseAddress.setText(offAddress);
                }else{
                    String offAddress = YDPStringUtils.isEmpty(checkData.getSignBackAddress())?"":checkData.getSignBackAddress()+"(不再范围内)";
                    mTvCloseAddress.setText(offAddress);
                }
            }else{
                // All four views are reset so that values from the previously shown date do not
                // linger.
                mTvOfficeTime.setText("开工时间--");
                mTvOfficeAddress.setText("");
                mTvCloseTime.setText("收工时间--");
                mTvCloseAddress.setText("");
            }
        }

        @Override
        public void onFalseMsg(YDPSignStatusReq bean, YDPSignStatusRes messageData) {
            LogUtils.i(TAG, messageData.toString());
            // Shows the server's remark text as a toast.
            YDPUIUtils.showToastSafe(messageData.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(TAG, errorMsg.toString());
        }
    };
    /**
     * Takes the text after the last space and keeps its first five characters, so "x 08:30:15"
     * gives "08:30". Without a space the whole string is used, and a tail shorter than five
     * characters makes substring throw. Empty input returns "".
     */
    public String DateToHour(String time){
        if(YDPStringUtils.isEmpty(time)){
            return "";
        }
        int one = time.lastIndexOf(" ");
        String data = time.substring(one+1);
        String time_new = data.substring(0, 5);
        return time_new;
    }
    @Override
    protected void onDestroy() {
        // Clears the calendar's data map and removes pending UI callbacks and messages before the
        // base class tears down.
        pushSourceMap.clear();
        YDPUIUtils.removeCallbacksAndMessage();
        super.onDestroy();
    }
}
