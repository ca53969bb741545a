/*
 * Runs as a foreground service that keeps a TCP connection open and reports the device position
 * over it. Each start request posts the notification, connects the client on a worker thread, then
 * builds and starts a continuous AMap location client. That client's listener sends each
 * successful fix as a "C05" message. The last fix is also kept in static fields and in the shared
 * locMap, so other code can read it without holding this instance. onDestroy removes the
 * notification, disconnects and destroys the location client, in that order.
 */
package com.raldelia.driver.tcp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.raldelia.driver.MyApplication;
import com.raldelia.driver.R;
import com.raldelia.driver.utils.CacheUtil;

import java.util.HashMap;
import java.util.Timer;

public class TcpService extends Service {
    private String TAG = TcpService.class.getSimpleName();

    private static final int NOTIFICATION_ID = 123456;
    private NotificationManager notificationManager;
    private  TcpClient tcpClient ;
    private Timer timer;
    private AMapLocationClient mLocationClient;
    /**
     * Public and static, so other code can read the payload of the last location message; it is
     * cleared and refilled on every successful fix.
     */
    public static   HashMap<String, Object> locMap = new HashMap<>();


    public AMapLocationClient getmLocationClient() {
        return mLocationClient;
    }

    /**
     * Last fix with error code 0, null until one arrives; static so getMyLoacation works without a
     * service reference.
     */
    private static AMapLocation myLoacation;

    public static AMapLocation getMyLoacation() {
        return myLoacation;
    }

    @Override
    public IBinder onBind(Intent intent) {
       // Returning null makes the service unbindable; it is used only through start requests.
       return null;
    }


    /**
     * Runs on every start request, not just the first. initLocation reuses an existing client, so
     * a repeated start only re-registers the listener and restarts it, while initTcpClient runs
     * again each time. START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 启动前台服务
        startForeground(NOTIFICATION_ID, createNotification());
        // 初始化TCP客户端
        initTcpClient();

        initLocation();
        startLocation();
        //启动服务是存到 application全局变量里面
        MyApplication.getInstance().setTcpService(this);



     return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // 停止前台服务
        stopForeground(true);
        // 停止TCP客户端
        stopTcpClient();
        stopLocation();
        super.onDestroy();
    }
    // 初始化TCP客户端
    private void initTcpClient() {
        // A failure in init or getInstance is only logged and no connect thread starts; exceptions
        // thrown inside connect on the worker thread are not caught here.
        try {
            TcpClient.init();
            tcpClient =   TcpClient.getInstance();
            // 在后台线程中连接
            new Thread(new Runnable() {
                @Override
                public void run() {
                    tcpClient.connect();
                }
            }).start();
        } catch (Exception e) {
            // 记录错误
            Log.e("TcpService", "Error initializing TcpClient: " + e.getMessage());
        }
    }
    // 停止TCP客户端
    private void stopTcpClient() {
        // Goes through the singleton rather than the tcpClient field, so it disconnects whatever
        // instance TcpClient currently holds.
        TcpClient client = TcpClient.getInstance();
        client.disconnect();
    }

    public void initLocation() {
        // stopLocation nulls the field, which lets the next call build a fresh client.
        if (mLocationClient == null) {
            Log.e(TAG, "initLocation: " );
            //初始化client
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //是否返回地址信息（默认返回地址信息）
            locationOption.setNeedAddress(true);
            //是否使用传感器模块
            locationOption.setSensorEnable(true);
            //设置是否只定位一次,默认为false
            locationOption.setOnceLocation(false);
            // With setOnceLocation(false) and this 5000 ms interval, the listener keeps receiving
            // results about every five seconds until stopLocation.
            locationOption.setInterval(5000); // 设置每隔5秒定位一次
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(locationOption);


        }
    }
    /**
     * Results with a non-zero error code are ignored. A fix is sent only when tcpClient exists and
     * the cached boolean under CacheUtil.Key.flag is true.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    // 定位成功
                    myLoacation = aMapLocation;
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    String orderID = CacheUtil.getStringData(MyApplication.getContext(), CacheUtil.Key.ORDER_ID, "");
                    String orderStat = CacheUtil.getStringData(MyApplication.getContext(), CacheUtil.Key.ORDER_STAT, "");

                    if (tcpClient != null) {
                        locMap.clear();
                        // With no cached order id, the message carries the area code, the send
                        // time in milliseconds as a string and "longitude,latitude", e.g. 116.5
                        // and 39.9 give "116.5,39.9". This map is filled even when flag is false.
                        if (TextUtils.isEmpty(orderID)) {
                            locMap.put("code", aMapLocation.getAdCode());
                            locMap.put("time", "" + System.currentTimeMillis());
                            locMap.put("loc", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                            boolean flag = CacheUtil.getBooleanData(CacheUtil.Key.flag,false);
                            if (flag){
                                tcpClient.send("C05", locMap);
                            }
                        } else {
                            // With an order id, the order id and status from cache plus speed,
                            // bearing, altitude and accuracy are added; here the map stays empty
                            // when flag is false.
                            boolean flag = CacheUtil.getBooleanData(CacheUtil.Key.flag,false);
                            Log.e(TAG, "onLocationChanged: "+flag );
                            if (flag){
                                locMap.put("code", aMapLocation.getAdCode());
                                locMap.put("time", "" + System.currentTimeMillis());
                                locMap.put("loc", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                                locMap.put("oid", orderID);
                                locMap.put("stat", orderStat);
                                locMap.put("spd", aMapLocation.getSpeed());
                                locMap.put("dir", aMapLocation.getBearing());
                                locMap.put("hgt", aMapLocation.getAltitude());
                                locMap.put("acc", aMapLocation.getAccuracy());
                                tcpClient.send("C05", locMap);
                            }
                        }
                    } else {
                        // No message is sent for this fix; tcpClient itself is only assigned in
                        // initTcpClient.
                        TcpClient.init();
                    }
                }
            }
        }
    };
    public void startLocation() {
        if (mLocationClient == null){
            Log.e(TAG, "startLocation: mLocationClient == null" );
            initLocation();
        }
        Log.e(TAG, "startLocation: mLocationClient ！= null" );
        //设置定位回调监听
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
    }
    /**
     * Unregisters, stops and destroys the client, then nulls it so a later start builds a new one;
     * does nothing when no client exists.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            Log.e(TAG, "stopLocation: " );
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }




    private static LatLng latLng;

    public static LatLng getLatLng() {
        return latLng;
    }

    /**
     * Android 8.0 and later require a notification channel, so one is created before building;
     * notificationManager is only assigned on that branch.
     */
    private Notification createNotification() {
        Notification notification;

        // 针对Android 8.0及以上版本，需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 渠道ID可以自定义
            String channelId = "TcpServiceChannel";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "TcpService",
                    NotificationManager.IMPORTANCE_DEFAULT // 重要性级别
            );
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle("TcpService")
                    .setContentText("Running in background")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            // 适用于Android 8.0之前的版本
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle("TcpService")
                    .setContentText("Running in background")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        }

        return notification;
    }
}
