/*
 * Coordinates error reporting: it starts and stops the battery, network and location monitors,
 * snapshots device state, and runs RxJava chains that store and upload error messages. uploadError
 * saves a message on an io thread, then checks the strategy on a computation thread and, if
 * uploading is due, calls uploadStoredErrors to send every stored row. uploadErrorAsync attaches
 * data, serializes and uploads a single message, and delivers the response on the main thread.
 * Every public method returns immediately when ErrorLogManager has no config.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.util.CpuUtil;
import com.nd.hy.android.error.log.util.MemoryUtil;
import com.nd.hy.android.error.log.model.DeviceStateMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.model.UploadTime;
import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.LocationMonitor;
import com.nd.hy.android.error.log.monitor.NetMonitor;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 错误信息上报处理类
 */
public class UploadHandler {

    /**
     * Read by AttachMessagesAction; it stays null until startMonitoring runs while a config is
     * present.
     */
    MessageCollector messageCollector;


    /**
     * 开始监控
     */
    public void startMonitoring(final Activity activity) {
        if (ErrorLogManager.getInstance().getConfig() == null) {
            return;
        }
        //网络监控
        NetMonitor.getInstance().init(activity);
        //位置监控
        LocationMonitor.getInstance().init(activity);

        messageCollector = new MessageCollector();
    }

    /**
     * 注册需要的广播接收器
     */
    public void registerReceivers(final Context context) {
        if (ErrorLogManager.getInstance().getConfig() == null) {
            return;
        }
        //电池
        BatteryMonitor.getInstance().register(context);
        //网络
        NetMonitor.getInstance().register(context);
        //位置
        LocationMonitor.getInstance().start();
    }


    /**
     * 上报错误日志
     * 先存储当前日志及设备状态,再上报本地已存储的日志
     */
    public void uploadError(final Activity activity,final UploadErrorMessage msg) {
        Log.d("ErrorHandler", "handler error");
        // With a config, the chain below saves the message before the strategy check, so it stays
        // in the database even when uploading is not due.
        if (ErrorLogManager.getInstance().getConfig() == null) {
            return;
        }
        //先取出设备状态
        Observable.just(msg)
                .subscribeOn(Schedulers.io())
                .doOnNext(new DeviceStateAction(this, activity))
                .observeOn(Schedulers.computation())
                .subscribe(new UploadMessageAction(this, activity), new UploadErrorAction(this));
    }

    /**
     * 异步上报一条错误信息
     */
    public Subscription uploadErrorAsync(final Activity activity, final Subscriber<String> listener, final UploadErrorMessage msg) {
        // Returns null when there is no config, so callers must check before unsubscribing;
        // otherwise the Subscription lets them cancel before listener gets the result.
        if (ErrorLogManager.getInstance().getConfig() == null) {
            return null;
        }
        // Any exception in the chain, such as a failed cast or a formatter error, reaches
        // listener.onError.
        return Observable.just(msg)
                .subscribeOn(Schedulers.io())
                .doOnNext(new AttachMessagesAction(this, activity))
                .map(new SerializeFunc(this))
                .map(new ManualUploadFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    public void uploadStoredErrors(final Activity activity) {
        // With a config, the empty string below only starts the chain; LoadMessagesFunc replaces
        // it with one emission per stored row.
        if (ErrorLogManager.getInstance().getConfig() == null) {
            return;
        }
        //重新发一个消息
        Observable.just("")
                .subscribeOn(Schedulers.io())
                //加载错误日志
                .flatMap(new LoadMessagesFunc(this, activity))
                .observeOn(Schedulers.io())
                .subscribe(new AutoUploadAction(this), new UploadErrorAction(this));
    }


    /**
     * 注销监听器
     */
    public void unregisterReceivers(final Context context) {
        if (ErrorLogManager.getInstance().getConfig() == null) {
            return;
        }
        //电池
        BatteryMonitor.getInstance().unregister(context);
        //网络
        NetMonitor.getInstance().unregister(context);
        //位置
        LocationMonitor.getInstance().stop();
    }

    /**
     * 收集设备状态信息
     */
    public DeviceStateMessage collectDeviceState(Activity activity) {
        // Fields are filled in order; if one step throws, the trace is printed and the partly
        // filled message is returned, with later fields left at their defaults.
        DeviceStateMessage msg = new DeviceStateMessage();
        try {
            //内存信息
            msg.memory = MemoryUtil.getMemory(activity);
            //电池信息
            msg.battery = BatteryMonitor.getInstance().getBattery();
            //cpu信息
            int[] cpuRes = CpuUtil.getCpuUsage();
            msg.cpuTotal = cpuRes[0];
            msg.cpuProcess = cpuRes[1];
            //网络信息
            msg.network = NetMonitor.getInstance().getNetworkType(activity);
            //运营商
            msg.carrier = NetMonitor.getInstance().getCarrier(activity);
            //地理位置信息
            msg.location = LocationMonitor.getInstance().getLocation();
            //dns
            msg.dns = NetMonitor.getInstance().getDns();
            //ip
            msg.ip = NetMonitor.getInstance().getIp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return msg;
    }


    /**
     * 今天应该向服务器上报日志的
     * config.getUploadStrategy() == 0:立即上报
     * config.getUploadStrategy() == 1:每天一次
     * 其他:不上报
     */
    final boolean shouldUploadToday() {
        // Reads the config without a null check; it is reached through UploadMessageAction after
        // uploadError has checked for a config.
        boolean res = true;
        if (ErrorLogManager.getInstance().getConfig().getUploadStrategy() == 0) {
            res = true;
        } else if (ErrorLogManager.getInstance().getConfig().getUploadStrategy() == 1) {
            UploadTime inDb = new Select()
                    .from(UploadTime.class)
                    .executeSingle();
            if (inDb != null) {
                // Example: if the last upload was stored at time T, a check at T plus 25 hours
                // exceeds DAY_IN_MILLIS and gives true, and a check at T plus 23 hours gives
                // false.
                res = System.currentTimeMillis() - inDb.lastUploadTime > DateUtils.DAY_IN_MILLIS;
            } else {
                res = true;
            }
        } else {
            res = false;
        }
        return res;
    }

    /**
     * 上报成功,记录上报时间
     */
    final void recordUploadTime() {
        //只保留一条上报时间
        List<UploadTime> inDb = new Select()
                .from(UploadTime.class)
                .execute();
        // Deleting every earlier row before the save keeps one row, so executeSingle in
        // shouldUploadToday reads the latest time.
        if (inDb != null && inDb.size() > 0) {
            for (UploadTime t : inDb) {
                t.delete();
            }
        }
        //存储数据库
        UploadTime t = new UploadTime();
        t.lastUploadTime = System.currentTimeMillis();
        t.save();
    }

}
