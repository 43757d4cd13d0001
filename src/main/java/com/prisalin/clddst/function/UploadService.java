/*
 * Uploads the courier's location and pending scan records to the server in the background on two
 * independent timers. onCreate reads the "uploadtime" setting in minutes and starts both timers.
 * The timers only post message 1 or 2 to messageHandler, which runs UploadGpsInfo or uploadDatas.
 * uploadDatas fills the shared originIds list before calling scanning2PickTimelyByHttp. The
 * asynchronous results come back through locationCallback and pickCallback. onDestroy cancels the
 * timers and drops the scan database access.
 */
package com.prisalin.clddst.function;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.prisalin.clddst.common.base.ServiceBase;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPBranchPickTimelyReq;
import com.prisalin.clddst.function.home.net.YDPScanningPickTimelyRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPSetLocationsReq;
import com.prisalin.clddst.function.my.net.YDPSetLocationsRes;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background service that, while running, uploads the latest location every 30 seconds and pending
 * scan records at the configured upload interval.
 */
public class UploadService extends ServiceBase {
    /**
     * Database access for scan records; onDestroy sets it to null, which is why pickCallback falls
     * back to a new instance.
     */
    private ReceiveScanService scanService = new ReceiveScanService();

    private Timer uploadTimer;// 定时器 初始化 Timer
    private Timer gpsTimer;// 定时器 初始化 Timer
    private String uploadIntervalSetting;// 定时上传间隔

    private int uploadIntervalMillis;// 上传间隔（毫秒）
    private Context context;// 上下文

    private List<YdpScanModel> uploadRecords;

    @Override
    public void onCreate() {
        super.onCreate();
        uploadTimer = new Timer();
        gpsTimer = new Timer();// 定时器，用于在后台运行，定时获取最新定位数据
        context = YDPUIUtils.getContext();

        uploadIntervalSetting = AppDataManager.getPublicSP().getString("uploadtime", "3");
        // The setting is in minutes, so the default "3" gives 3 * 60 * 1000 = 180000 ms; a
        // non-numeric value makes Integer.valueOf throw NumberFormatException here, before any
        // timer starts.
        uploadIntervalMillis = Integer.valueOf(uploadIntervalSetting) * 60 * 1000;

        // The timers must start after uploadIntervalMillis is computed, because the upload period
        // is fixed at the moment the task is scheduled.
        startTimers();
    }

    /**
     * Timer tasks run on Timer threads and only post messages here; the handler is built while the
     * service is constructed, so the uploads run on that thread's looper. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 上传经纬度
                    // The user field is read at construction and refreshed by uploadDatas and
                    // scanning2PickTimelyByHttp; if it is null, no location is sent.
                    if (user == null)// 如果已经退出登录，则不上传坐标
                        return false;
                    UploadGpsInfo();
                    break;
                case 2:// 上传数据
                    uploadDatas();
                    break;
            }
            return false;
        }
    });

    private void startTimers() {// 定期上传位置的
        // Location ticks come first after 2 s and then every 30 s, regardless of the upload
        // setting.
        gpsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        }, 2 * 1000, 30 * 1000);

        // First tick after 2 s, then every uploadIntervalMillis.
        uploadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            }
        }, 2000, uploadIntervalMillis);// 上传数据间隔
    }

    @Override
    protected IBinder createBinder(Intent intent) {
        return null;
    }

    /**
     * Result handler for the location request: success is only logged, and a failure shows the
     * server's remark from the response body as a toast.
     */
    public SecureHttpTask<YDPSetLocationsReq, YDPSetLocationsRes> locationCallback = new SecureHttpTask<YDPSetLocationsReq, YDPSetLocationsRes>() {

        @Override
        public void onTrueMsg(YDPSetLocationsReq req, YDPSetLocationsRes res) {
            LogUtils.i("UploadService", "上传经纬度成功");
        }

        @Override
        public void onFalseMsg(YDPSetLocationsReq req, YDPSetLocationsRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }


    };

    /**
     * Result handler for the scan upload: on success it deletes the stored records by the user's
     * phone account rather than by the ids that were sent, then posts a "refreshuploadlist"
     * CardItem so subscribers reload the pending list.
     */
    public SecureHttpTask<YDPBranchPickTimelyReq, YDPScanningPickTimelyRes> pickCallback = new SecureHttpTask<YDPBranchPickTimelyReq, YDPScanningPickTimelyRes>() {

        @Override
        public void onTrueMsg(YDPBranchPickTimelyReq req, YDPScanningPickTimelyRes res) {
            (scanService != null ? scanService : new ReceiveScanService()).deleteByAccount(user.phone);// 保存后删除
            CardItem refreshEvent = new CardItem("refreshuploadlist", 0);
            EventBus.getDefault().post(refreshEvent);
        }

        @Override
        public void onFalseMsg(YDPBranchPickTimelyReq req, YDPScanningPickTimelyRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }


    };


    /**
     * Field initializers run in declaration order, so user and locationInfo are set before
     * deliveryId and userKey further down read from the user.
     */
    private LoginUser user = AppDataManager.getInstance().getUser();
    GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();

    /**
     * Sends a location only while logged in, rereading the stored location each time so that the
     * last stored value is sent. It returns without a request when YDPStringUtils.isEmpty reports
     * the latitude, longitude and time as empty; type "0" and the action name are fixed request
     * values.
     */
    public void UploadGpsInfo() {
        if (AppDataManager.getInstance().isLogin()) {
            locationInfo = AppDataManager.getInstance().getLocationInfo();
            if (YDPStringUtils.isEmpty(locationInfo.latitude, locationInfo.longitude, locationInfo.time))
                return;
            YDPSetLocationsReq req = new YDPSetLocationsReq();
            YDPSetLocationsReq.Request request = new YDPSetLocationsReq.Request();
            request.setPhone(AppDataManager.getInstance().getUser().getPhone());
            request.setDeliveryId(AppDataManager.getInstance().getUser().getDeliveryId());
            request.setDeliveryManId(AppDataManager.getInstance().getUser().getDeliveryManId());
            request.setLatitude(locationInfo.latitude);
            request.setLongitude(locationInfo.longitude);
            request.setLocation_create_time(locationInfo.time);
            request.setAdcode(locationInfo.adcode);
            request.setType("0");

            req.setData(request);
            req.setAction("capp.new.delivery.setLocations");
            req.setVersion("V1.0");
            locationCallback.postStringAsync(req, true);
        }
    }


    private String deliveryId = AppDataManager.getInstance().getUser().getDeliveryId();
    private String userKey = user.deliveryManId;
    List<YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean> originIds;

    /**
     * Collects the records stored with upload status 1 for the current phone and maps each one to
     * an OriginIdsBean, with ShipID as origin id and UDF1 as branch code. It sends them all in one
     * request, or sends nothing when no record matches. Both lists are rebuilt on every tick, so
     * ids from an earlier tick are not carried over.
     */
    public void uploadDatas() {// 获取最近的单号，然后上传数据 到服务器
        uploadRecords = new ArrayList<>();
        originIds = new ArrayList<>();
        user = AppDataManager.getInstance().getUser();
        if (scanService == null || user == null)
            return;
        uploadRecords = scanService.findByUploadStatus(1, user.getPhone());
        if (uploadRecords.size() > 0) {
            for (int i = 0; i < uploadRecords.size(); i++) {
                YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean bean = new YDPBranchPickTimelyReq.ScanningPickTimelyRequest.OriginIdsBean();
                bean.setOriginId(uploadRecords.get(i).getShipID());
                bean.setBranchCode(uploadRecords.get(i).getUDF1());
                originIds.add(bean);
            }

            // scanning2PickTimelyByHttp reads the originIds field, so it must run after the loop
            // has filled it.
            scanning2PickTimelyByHttp();
        }
    }

    /**
     * Builds the pick request from the shared originIds plus a freshly read user and location, so
     * the coordinates attached are whatever is stored at send time.
     */
    public void scanning2PickTimelyByHttp() {
        YDPBranchPickTimelyReq req = new YDPBranchPickTimelyReq();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        user = AppDataManager.getInstance().getUser();
        YDPBranchPickTimelyReq.ScanningPickTimelyRequest data = new YDPBranchPickTimelyReq.ScanningPickTimelyRequest();
        data.setOriginIds(originIds);
        data.setDeliveryId(user.getDeliveryId());
        data.setDeliveryManId(user.getDeliveryManId());
        data.setDeliveryManName(user.getName());
        data.setLongitude(locationInfo.longitude);
        data.setLatitude(locationInfo.latitude);
        data.setPhone(user.getPhone());

        req.setData(data);
        req.setAction("capp.scanning.v17.scanningPickBranch");
        req.setVersion("V1.0");
        pickCallback.postStringAsync(req, true);

    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind when a client binds again.
        messageHandler = null;
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops further ticks, but HTTP responses already in flight can
        // still arrive, which pickCallback handles.
        uploadTimer.cancel();
        gpsTimer.cancel();
        scanService = null;
        super.onDestroy();

    }


}
