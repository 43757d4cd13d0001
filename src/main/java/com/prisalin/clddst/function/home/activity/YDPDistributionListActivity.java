/*
 * Shows scan records on three pages of a ViewPager, labelled in the code as pending upload,
 * pending distribution and failed, and keeps the tab labels and the bar title in step with their
 * counts. init loads the user and that user's scan records. initView wires the tab labels.
 * onCreate registers on EventBus, builds the pager and sends a server query for failed records.
 * Both the adapter and the page-change listener get pages from the static FragmentFactory map,
 * which returns the same fragment per position until onDestroy clears it. CardItem events, keyed
 * by title, carry new counts that rewrite the labels and the title.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.fragment.YDPAmountUpdateFragment;
import com.prisalin.clddst.function.home.fragment.YDPUploadFailFragment;
import com.prisalin.clddst.function.home.fragment.YDPWaitUpdateFragment;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.upload.net.YDPUploadFailReq;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.ui.fragment.BaseLoadingFragment;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YDPDistributionListActivity extends BaseActivity {
    /**
     * Holds the records that the service returns for upload status 0 and the user's phone.
     * onDestroy clears the list.
     */
    private List<YdpScanModel> scanModels = new ArrayList<>();
    private LinearLayout timeLayout;
    private TextView timeText;
    private LinearLayout orderLayout;
    public LoginUser user;
    private TextView amountUploadText;//待上传
    private TextView waitUploadText;//待分发
    private TextView failListText;//失败列表
    private UploadAdapter uploadAdapter;
    private ViewPager viewPager;

    private FragmentManager fragmentManager;
    /**
     * Last counts taken from CardItem events. Both start at 0 and stay there until a matching
     * event arrives, so the title shows no distribution or failed records before then.
     */
    private int distCount;
    private int failCount;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_upload_datas);
        receiveScanService = new ReceiveScanService();
        fragmentManager = getSupportFragmentManager();
        user = AppDataManager.getInstance().getUser();
        // user must be non-null here, since getPhone is called on it directly, and
        // requestUploadStatus later reads it again.
        scanModels = receiveScanService.findByUploadStatus(0, user.getPhone());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // The count starts at 0. onEvent replaces the title once a CardItem arrives.
        setTopTitleAndLeftAndRight("待分发数据(0)");
        mActionBarManager.setTopRightText("立即上传");
        // The listener works only because FragmentFactory stores a YDPAmountUpdateFragment at
        // position 0. A different type there would make the cast throw.
        mActionBarManager.mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YDPAmountUpdateFragment) uploadAdapter.getItem(0)).scanning2PickTimelyByHttp();
            }
        });
        mActionBarManager.mTopLeft.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        timeText = (TextView) findViewById(R.id.tv_time);
        timeLayout = (LinearLayout) findViewById(R.id.ll_uploadtime);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        amountUploadText = (TextView) findViewById(R.id.tv_amount_upload_list);
        waitUploadText = (TextView) findViewById(R.id.tv_wait_upload_list);
        failListText = (TextView) findViewById(R.id.tv_update_fail_list);
        orderLayout = (LinearLayout) findViewById(R.id.ll_order);

        amountUploadText.setOnClickListener(clickListener);
        waitUploadText.setOnClickListener(clickListener);
        failListText.setOnClickListener(clickListener);
        // Fills the format argument with an empty string, so the labels show no count until
        // onCreate and onEvent supply one.
        amountUploadText.setText(Html.fromHtml(
                getResources().getString(R.string.wait_upload_lists, "")));
        waitUploadText.setText(Html.fromHtml(
                getResources().getString(R.string.wait_distribution_lists, "")));
        failListText.setText(Html.fromHtml(
                getResources().getString(R.string.fail_lists, "")));
    }

    private ReceiveScanService receiveScanService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The code below uses receiveScanService, viewPager and the tab TextViews without null
        // checks, so super.onCreate must have run init and initView by the time it returns.
        super.onCreate(savedInstanceState);

        int upload = receiveScanService.findAll().size();//FIXME 待上传的数量
        //@step1: 获得待上传|待取派|失败的数量等
        String flagDist = getIntent().getStringExtra("dist");
        // Registration is paired with the unregister in onDestroy. onEvent writes to views, so it
        // must stop once the activity is gone.
        EventBus.getDefault().register(this);
        // initPager must run before setCurrentItem below, which needs the adapter set.
        initPager();
        amountUploadText.setText(Html.fromHtml(getResources().getString(R.string.wait_upload_lists, "" + upload)));

        //向服务器请求失败的上传记录
        requestUploadStatus();

        if (!YDPStringUtils.isEmpty(flagDist) && flagDist.equals("1")) {
            viewPager.setCurrentItem(1);
        }

    }

    /**
     * Written from the failed-record response as the size of its list, or 0 when the list is null.
     */
    private int uploadFailCount;


    /**
     * 请求服务器状态
     */
    private void requestUploadStatus() {
        YDPUploadFailReq request = new YDPUploadFailReq();
        YDPUploadFailReq.Request data = new YDPUploadFailReq.Request();
        data.setDeliveryManId(user.getDeliveryManId());
        // Asks the server for this delivery man's records with status "1". The response is handled
        // asynchronously in uploadFailCallback.
        data.setStatus("1");
        request.setData(data);
        request.setAction("capp.scanning.v14.findScanningStatus");
        request.setVersion("V1.0");
        uploadFailCallback.postStringAsync(request, true);
    }

    public SecureHttpTask uploadFailCallback = new SecureHttpTask<YDPUploadFailReq, YDPUploadFailRes>() {

        @Override
        public void onTrueMsg(YDPUploadFailReq request, YDPUploadFailRes response) {
            LogUtils.e(response.toString());
            // A response with no data object is ignored, so neither the count nor any view
            // changes.
            YDPUploadFailRes.Response body = response.getBody().getData();
            if (body == null) {
                return;
            }
            uploadFailCount = body.getData() == null ? 0 : body.getData().size();
            int amountUploadCount = receiveScanService.findAll().size();//FIXME 待上传的数量

            int waitDistCount = uploadFailCount;
        }

        @Override
        public void onFalseMsg(YDPUploadFailReq request, YDPUploadFailRes response) {
            // On a failed call, only the server's remark is shown as a toast. No count is changed.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three tab ids map to pages 0, 1 and 2, the same positions FragmentFactory and
            // UploadAdapter use.
            switch (v.getId()) {
                case R.id.tv_amount_upload_list:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_wait_upload_list:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_update_fail_list:
                    viewPager.setCurrentItem(2);
                    break;

                case R.id.left:

                    // A "flag" extra of "0" sends the user to YDPBatchProcessActivity before
                    // closing. Any other value, or no extra, just closes.
                    String flag = getIntent().getStringExtra("flag");
                    if (flag != null && flag.equals("0")) {
                        startActivity(new Intent(YDPDistributionListActivity.this, YDPBatchProcessActivity.class));
                        finish();
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem) {
        // Events run on the main thread, so they can touch views directly.
        if (YDPUIUtils.notNull(cardItem)) {
            // Defaults to the number of all locally stored records. Only a
            // "refreshAmountUploadlist" event overrides it, and only for this event.
            int amountUploadCount = receiveScanService.findAll().size();//FIXME 待上传的数量
            if ("refreshlist".equals(cardItem.getTitle())) {
                distCount = cardItem.getCount();
                waitUploadText.setText("待分发列表(" + distCount + ")");
            }

            if ("refreshfaillist".equals(cardItem.getTitle())) {
                failCount = cardItem.getCount();
                failListText.setText("失败列表(" + failCount + ")");
            }
            if ("refreshwaitfragmentlist".equals(cardItem.getTitle())) {
                distCount = cardItem.getCount();
                waitUploadText.setText("待分发列表(" + distCount + ")");
            }
            if ("refreshDist".equals(cardItem.getTitle())) {
                // These branches read getContent instead of getCount, and the content must be an
                // Integer or the cast throws ClassCastException.
                distCount = (Integer) cardItem.getContent();
                waitUploadText.setText("待分发列表(" + distCount + ")");
            }
            if ("refreshFail".equals(cardItem.getTitle())) {
                failCount = (Integer) cardItem.getContent();
                failListText.setText("失败列表(" + failCount + ")");
            }
            if ("refreshAmountUploadlist".equals(cardItem.getTitle())) {
                amountUploadCount = (Integer) cardItem.getContent();
                amountUploadText.setText("待上传列表(" + amountUploadCount + ")");
            }

            // The title sums the fields distCount and failCount. Those fields are set by the
            // branches above. For example, 3 + 2 + 1 gives "待分发数据(6)".
            setTopTitleAndLeftAndRight("待分发数据(" + (distCount + amountUploadCount + failCount) + ")");

            // Runs for every non-null event and sets each label from its string resource,
            // replacing the plain labels set above. Each tab ends up showing its latest count.
            amountUploadText.setText(Html.fromHtml(getResources().getString(R.string.wait_upload_lists, "" + amountUploadCount)));
            waitUploadText.setText(Html.fromHtml(getResources().getString(R.string.wait_distribution_lists, "" + distCount)));
            failListText.setText(Html.fromHtml(getResources().getString(R.string.fail_lists, "" + failCount)));

        }
    }

    private void initPager() {
        // Pre-creates all three pages in the static cache, so the adapter and the action bar's
        // upload button find them already built.
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(2);
        uploadAdapter = new UploadAdapter(fragmentManager);
        viewPager.setAdapter(uploadAdapter);
        // A limit of 2 keeps both neighbouring pages alive, so with 3 pages every fragment stays
        // attached and keeps receiving its own updates.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Marks the first tab as selected. This matches currentPage starting at 0, which
        // onPageSelected uses to find the tab to deselect.
        amountUploadText.setSelected(true);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.i(TAG, "on page selected");
            // Tab groups in orderLayout are indexed like the pages, and the first child of each
            // group carries the selected state. Moving from page 0 to 2 deselects group 0 and
            // selects group 2.
            ViewGroup oldSelected = (ViewGroup) orderLayout
                    .getChildAt(currentPage);
            ViewGroup newSelected = (ViewGroup) orderLayout
                    .getChildAt(position);
            newSelected.getChildAt(0).setSelected(true);
            oldSelected.getChildAt(0).setSelected(false);
            // Takes the cached fragment for the new page. Pages that extend BaseLoadingFragment
            // have show called on them each time they are selected.
            BaseFragment baseFragment = FragmentFactory.createFragment(position);
            if (baseFragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) baseFragment).show();
            }

            currentPage = position;

            if (mActionBarManager.mTopRight != null) {
                // The text is cleared and the button disabled off page 0. The listener from
                // initActionBar stays attached and always targets page 0.
                mActionBarManager.setTopRightText(position == 0 ? "立即上传" : "");
                mActionBarManager.mTopRight.setEnabled(position == 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Index of the selected page. Starts at 0 to match the pager's first page.
     */
    private int currentPage;

    @Override
    protected void onDestroy() {
        // Unregisters first so that no event reaches views that are being torn down.
        EventBus.getDefault().unregister(this);
        scanModels.clear();
        // The cache is static and outlives this activity, so clearing it makes the next instance
        // build fresh fragments rather than reuse ones tied to this activity.
        FragmentFactory.fragments.clear();
        fragmentManager = null;
        YDPUIUtils.removeCallbacksAndMessage();
        super.onDestroy();
    }


    /**
     * Caches one fragment per page position.
     */
    public static class FragmentFactory {

        /**
         * Keyed by page position and shared by every instance of the activity.
         */
        public static final Map<Integer, BaseFragment> fragments = new HashMap<>();

        public static BaseFragment createFragment(
                int position) {
            // Returns the cached fragment when present. Otherwise it builds one for positions 0 to
            // 2 and stores it.
            BaseFragment fragment = fragments.get(position);

            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new YDPAmountUpdateFragment();//待上传
                        break;
                    case 1:
                        fragment = new YDPWaitUpdateFragment();//待分发
                        break;
                    case 2:
                        fragment = new YDPUploadFailFragment();//失败列表
                        break;
                    // Any other position leaves fragment null. The null is stored and returned, so
                    // later calls for that position also return null.
                    default:
                        break;
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }

    public class UploadAdapter extends FragmentPagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so notifyDataSetChanged rebuilds the pages
            // instead of keeping the existing ones.
            return PagerAdapter.POSITION_NONE;
        }

        public UploadAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three positions FragmentFactory handles and the
            // three tabs in the click listener.
            return 3;
        }
    }
}
