/*
 * Shows one delivery person's clock-in and clock-out record for a single day, starting with today
 * and switching to any day the user picks from a calendar popup. onCreate loads the current user
 * and requests today's record. The response callback fills the start and end time and address
 * views. The action bar's top-right text shows the chosen day as MM/dd; tapping it opens the
 * calendar, and picking a day relabels it and repeats the request. The calendar reads its per-day
 * data from the shared dataSource map, which is cleared when the activity is destroyed.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.tagview.CommonCalendarViewTwo;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.PadUtils;
import com.prisalin.clddst.function.home.net.SignStatusReq;
import com.prisalin.clddst.function.home.net.SignStatusRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.event.SignChangedEvent;
import com.prisalin.clddst.function.my.net.GetMonthToTalRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/***
 * 打卡记录
 */
public class SignRecordActivity extends BaseActivity {
    private TextView dateText;
    private TextView officeTimeText;
    private TextView officeAddressText;
    private TextView closeAddressText;
    private TextView closeTimeText;
    private TextView prevDayButton;
    private TextView signButton;
    private TextView countText;
    private TextView calendarLayout;
    private PopupWindow calendarPopup;
    /**
     * Last day taken from a data-bearing calendar selection; also read when deciding which day
     * buttons to enable.
     */
    public String selectedDay;
    /**
     * Today's date in yyyy-MM-dd form, used as the first day to query and as the initial top-right
     * label.
     */
    private String currentDate;
    private LoginUser user;

    /**
     * Per-day data handed to the calendar by reference through getDataSource; this class only
     * reads and clears it.
     */
    private Map<String, List> dataSource = new HashMap<>();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sign_record);
        // Must run before initActionBar, which slices this string and would fail on null.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("打卡记录");
        String topRightMsg;
        // Index 5 skips the "yyyy-" prefix, so a yyyy-MM-dd value becomes MM-dd and then MM/dd
        // after the replace.
        topRightMsg=currentDate.substring(5,currentDate.length());
        topRightMsg = topRightMsg.replace("-","/");
        mActionBarManager.setTopRightText(topRightMsg);
        mActionBarManager.setmTopRightImageBottom(R.drawable.check_date_triangle_icon);
        mActionBarManager.mTopRight.setOnClickListener(topRightClickListener);
    }

    @Override
    protected void initView() {
        super.initView();
        calendarLayout = (TextView) findViewById(R.id.ll_calendar);
        officeTimeText = (TextView) findViewById(R.id.tv_office_time);
        officeAddressText = (TextView) findViewById(R.id.tv_office_address);
        closeTimeText = (TextView) findViewById(R.id.tv_close_time);
        closeAddressText = (TextView) findViewById(R.id.tv_close_address);
        prevDayButton = (TextView) findViewById(R.id.tv_pre_day);
        dateText = (TextView) findViewById(R.id.tv_current_date);
        countText = (TextView) findViewById(R.id.tv_current_count);
        signButton = (TextView) findViewById(R.id.tv_after_day);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserManager.getInstance().getUser();
        // Relies on user having been set on the line above, since the request reads its
        // delivery-man id.
        getSignRecordByHttp(currentDate);
    }

    private final View.OnClickListener topRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the action bar's right view opens the calendar; other ids are ignored.
            switch (v.getId()) {
                case R.id.right:
                    showCalendarPopup();
                    break;
                default:
                    break;
            }
        }
    };

    private void showCalendarPopup() {
        // A new popup and calendar are built on every open, so no calendar state carries over
        // between openings.
        View contentView = UIUtils.inflate(this, R.layout.pop_calendar_two);

        // PopupWindow浮动下拉框布局
        calendarPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a touch outside
        // the popup dismiss it.
        calendarPopup.setFocusable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setBackgroundDrawable(new ColorDrawable());
        CommonCalendarViewTwo commonCalendarView = (CommonCalendarViewTwo) contentView
                .findViewById(R.id.calendarView);
        setupCalendar(commonCalendarView);

        // Every dismissal, whether by day selection or outside touch, calls backgroundAlpha with
        // 1f.
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 显示PopupWindow
        calendarPopup.showAsDropDown(calendarLayout);
        calendarPopup.update();
    }

    private void setupCalendar(CommonCalendarViewTwo commonCalendarView) {
        commonCalendarView.init(new CommonCalendarViewTwo.CalendarCallback() {

            /**
             * 选中某天后查询当天的打卡记录
             * @param year
             * @param month
             * @param day
             */
            @Override
            public void onDayOfMonthSelected(int year, int month,
                                             int day) {
                // Month and day are zero-padded so the key matches the yyyy-MM-dd format; for
                // example, month 3 and day 7 give "03" and "07".
                String monthZeroPadStr = PadUtils.leftPad(String
                        .valueOf(month), 2, "0");
                String dayZeroPadStr = PadUtils.leftPad(
                        String.valueOf(day), 2, "0");
                String dateIDD = String.format("%s-%s-%s", year, monthZeroPadStr,
                        dayZeroPadStr);
                String topRightMsg;
                // The same slicing as the initial label turns the chosen date into MM/dd for the
                // top-right text.
                topRightMsg=dateIDD.substring(5,dateIDD.length());
                topRightMsg = topRightMsg.replace("-","/");
                mActionBarManager.setTopRightText(topRightMsg);
                getSignRecordByHttp(dateIDD);
               // Dismissed only after the request is posted; the label and request do not depend
               // on the popup staying open.
               calendarPopup.dismiss();
            }

            /**
             * 选中带有单量数据的某天
             * @param year
             * @param month
             * @param day
             * @param vos
             */
            @Override
            public void onDayOfMonthAndDataSelected(int year, int month, int day, List vos) {
                // Nothing changes when the calendar passes no data list.
                if (vos == null) return;
                boolean isFutureDay = false;
                // If DateCompare throws, the day is treated as not a future day.
                try {
                    // Compares the selectedDay value stored before this selection, not the day
                    // just tapped.
                    isFutureDay = DateUtils.DateCompare(selectedDay, DateUtils.currDay());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For a future day, both day buttons are greyed and disabled; for today, only the
                // forward button stays active; for a past day, both are active.
                if (isFutureDay) {
                    prevDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    signButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                    signButton.setEnabled(false);
                    prevDayButton.setEnabled(false);
                } else {
                    if (StringUtils.equals(selectedDay, DateUtils.currDay())) {
                        prevDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
                        signButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        signButton.setEnabled(true);
                        prevDayButton.setEnabled(false);
                    } else {
                        prevDayButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        signButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                        signButton.setEnabled(true);
                        prevDayButton.setEnabled(true);
                    }
                    // Builds the same yyyy-MM-dd key that showOtherFields matches against
                    // show_time.
                    String dateStr = String.format("%s-%s-%s", year, PadUtils.leftPad("" + month, 2, "0"),
                            PadUtils.leftPad(String.valueOf(day), 2, "0"));
                    for (int i = 0; i < vos.size(); i++) {
                        // Each element is cast to DataBean, so any other element type throws
                        // ClassCastException.
                        GetMonthToTalRes.DataBean vo = (GetMonthToTalRes.DataBean) vos.get(i);
                        if (vo == null) continue;
                        // Only entries whose show_time equals the chosen date update the view; if
                        // several match, each one repeats the update, the event and the dismiss.
                        if (!TextUtils.equals(vo.getShow_time(), dateStr))
                            continue;
                        dateText.setText(vo.getShow_time());
                        countText.setText(String.valueOf(vo.getCnt()));
                        selectedDay = vo.getShow_time();
                        EventBus.getDefault().post(new SignChangedEvent());
                        calendarPopup.dismiss();
                    }
                }
            }

            /**
             * 在每一个日期上 渲染数据
             * @param data
             * @param view
             * @param year
             * @param month
             * @param day
             */
            @Override
            public void showOtherFields(Object data, View view, int year, int month, int day) throws Exception {
                // 在日期item显示数量
                GetMonthToTalRes.DataBean vo = (GetMonthToTalRes.DataBean) data;
                String key = vo.getShow_time();
                String monthPadLeft;
                // For a single-digit month the "0" is prepended by hand; for example, month 3
                // becomes "03", so leftPad then has nothing to add. Months 10 to 12 go through
                // leftPad unchanged.
                if (10 > month) {
                    monthPadLeft = PadUtils.leftPad("0" + month, 2, "0");
                } else {
                    monthPadLeft = PadUtils.leftPad("" + month, 2, "0");
                }
                String dayPadLeft = PadUtils.leftPad(String.valueOf(day), 2, "0");
                String strKey = String.format("%s-%s-%s", year, monthPadLeft, dayPadLeft);
                // The cell's holder comes from the view tag, which the calendar widget is expected
                // to have set.
                CommonCalendarViewTwo.DayViewHolder holder = (CommonCalendarViewTwo.DayViewHolder) view.getTag();
                // Count text and enabling apply only when this data entry's show_time matches the
                // cell's own date.
                if (StringUtils.equals(key, strKey)) {
                    holder.countView.setText(vo.getCnt() + "单");
                    view.setEnabled(true);
                    holder.dayView.setEnabled(true);
                }
                // This runs after the enabling above, so a future day's cell always ends up disabled
                // even when it has data.
                boolean isFutureDay = DateUtils.DateCompare(strKey, DateUtils.currDay());
                if (isFutureDay) {
                    // An empty format string yields "", which clears the count for future days.
                    holder.countView.setText(String.format("", vo.getCnt()));
                    view.setEnabled(false);
                    holder.dayView.setEnabled(false);
                }
            }

            @Override
            public int getMaxYear() {
                // 设置可以滑到的最大年份
                return DateUtils.getToYear() + 1;
            }

            @Override
            public Map<String, List> getDataSource() {
                return dataSource;
            }
        });
    }


    public HttpCallback recordCallback = new HttpCallback<SignStatusReq, SignStatusRes>() {
        @Override
        public void onTrueMsg(SignStatusReq signStatusReq, SignStatusRes signStatusRes) {
            // Reads the record from the response body before any check, so a missing body or data
            // fails here.
            SignStatusRes.response record = signStatusRes.getBody().getData();
            // 详情中的2个时间，2个地址 需要处理时间
            if (StringUtils.isEmpty(record)) {
                String signTime = record.getSignInTime();
                String backTime = record.getSignBackTime();
                // A null time shows "--"; otherwise DateToHour shortens it to HH:mm.
                officeTimeText.setText("开工时间" + (record.getSignInTime() == null ? "--" : DateToHour(signTime)));
                closeTimeText.setText("收工时间" + (record.getSignBackTime() == null ? "--" : DateToHour(backTime)));
                // A scope of "1" shows the address as is; any other scope, including null, appends
                // the out-of-range note unless the address is empty.
                if ("1".equals(record.getSignInScope())) {
                    officeAddressText.setText(StringUtils.isEmpty(record.getSignInAddress()) ? "" : record.getSignInAddress());
                } else {
                    officeAddressText.setText(StringUtils.isEmpty(record.getSignInAddress()) ? "" : record.getSignInAddress() + "(不再范围内)");
                }
                if ("1".equals(record.getSignBackScope())) {
                    closeAddressText.setText(StringUtils.isEmpty(record.getSignBackAddress()) ? "" : record.getSignBackAddress());
                } else {
                    closeAddressText.setText(StringUtils.isEmpty(record.getSignBackAddress()) ? "" : record.getSignBackAddress() + "(不再范围内)");
                }
            } else {
                // In this branch, the time fields show "--" and both addresses are cleared.
                officeTimeText.setText("开工时间" + "--");
                officeAddressText.setText("");
                closeTimeText.setText("收工时间" + "--");
                closeAddressText.setText("");
            }
        }

        @Override
        public void onFalseMsg(SignStatusReq signStatusReq, SignStatusRes signStatusRes) {
            // A business-level failure is only logged; the views keep whatever the previous day
            // showed.
            LogUtils.i(TAG, signStatusRes.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            // The base class handles the error first, then the message is logged.
            super.onErrorMsg(error);
            LogUtils.i(TAG, error.toString());
        }
    };

    /**
     * Posts an asynchronous request for the given yyyy-MM-dd date; results arrive in
     * recordCallback, which updates the detail views.
     */
    public void getSignRecordByHttp(String dateStr) {
        SignStatusReq statusReq = new SignStatusReq();
        SignStatusReq.Request request = new SignStatusReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        request.setDate(dateStr);
        statusReq.setData(request);
        // Action and version identify the server endpoint that looks up a clock record by date.
        statusReq.setAction("capp.workCheckController.findCheckByDate");
        statusReq.setVersion("V1.0");
        // The callback's dialog is bound to this activity before each post.
        recordCallback.initDialog(this);
        recordCallback.postStringAsync(statusReq, true);
    }

    /**
     * Returns the HH:mm part of a "date time" string; for example, "yyyy-MM-dd HH:mm:ss" gives its
     * HH:mm. An empty input returns "".
     */
    public String DateToHour(String date) {
        String time = "";
        if (StringUtils.isEmpty(date)) {
            return time;
        } else {
            // With no space, lastIndexOf returns -1, so the whole string is kept before
            // truncating.
            int last = date.lastIndexOf(" ");
            time = date.substring(last + 1);
            // Throws StringIndexOutOfBoundsException when the time part is shorter than five
            // characters.
            time = time.substring(0, 5);
        }
        return time;
    }

    @Override
    protected void onDestroy() {
        // Clears the calendar data and removes pending UIUtils callbacks before the base teardown.
        dataSource.clear();
        UIUtils.removeCallbacksAndMessage();
        super.onDestroy();
    }
}
