/*
 * Catches uncaught exceptions for the whole process, writes a crash package to disk, and then
 * passes the crash on. init records the start time and context and installs the singleton as the
 * default handler, keeping any earlier handler. On a crash, uncaughtException creates a folder and
 * runs four collectors in order: crash info, other threads' stacks, the logcat file, and crash
 * strategies. It then delegates to the earlier handler or kills the process. init must run before
 * any crash, because the collectors rely on mContext and startMillis.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mars.smartbaseutils.utils.c;
import com.mars.smartbaseutils.utils.d;
import com.mars.smartbaseutils.utils.e;
import com.nd.apm.QCType;
import com.nd.apm.a_2;
import com.nd.apm.bridge.ILoaderShareBlock;
import com.nd.pluto.apm.extend.strategy.UserStrategy;
import com.nd.sdp.crashmonitor.net.CrashReportBean;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * crash handler
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    /**
     * Crashes are forwarded to this earlier handler; when it is null, the process is killed
     * instead.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 默认的未捕获异常处理器
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AppCrashHandler INSTANCE = new AppCrashHandler();// 单例模式
    private Context mContext;// 程序的Context对象
    /**
     * Read from elapsedRealtime, so wall-clock changes do not affect run_duration; it stays 0
     * until init runs.
     */
    private long startMillis;//启动时间，用于计算使用了多长时间才会crash

    /**
     * 保证此类只能new一次
     */
    private AppCrashHandler() {
    }

    /**
     * 获取CrashHandler实例
     */
    public static AppCrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        startMillis = SystemClock.elapsedRealtime();
        mContext = context;
        // Skipping the case where this instance is already the default keeps a repeated init from
        // storing itself in mDefaultHandler, which would make uncaughtException call itself
        // without end.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;// 获取系统默认的UncaughtException处理器
        }
        // With no earlier handler to check, install directly; a crash will then end in
        // killProcess.
        if (mDefaultHandler == null) {
            Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为默认的异常处理器
            return;
        }
        // Installs itself only when the current default handler's class name differs.
        // mDefaultHandler keeps whatever was the default before the first call.
        if (!(mDefaultHandler.getClass().getName().equals(AppCrashHandler.this.getClass().getName()))) {
            Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为默认的异常处理器
        }
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only a path under apm_crash named by the current epoch milliseconds; every collector
        // below writes into it.
        File newCrashPackage = CrashFileManager.createNewCrashPackage(mContext);
        // All collectors share one try block, so an exception in one skips the ones after it,
        // while the crash is still forwarded below.
        try {
            collectCrashInfoAndSave(mContext, ex, newCrashPackage);
            collectThreadsAndSave(mContext, newCrashPackage);
            collectLogcatAndSave(mContext, newCrashPackage);
            collectStrategyAndSave(mContext, newCrashPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);//如果用户没有处理则让系统默认的异常处理器来处理
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Share-block key and JSON field used to fetch the recorded behavior trail through the loader
     * bridge.
     */
    private static final String TAG_BEHAVIOR = "behavior";
    private static final String TAG_BEHAVIOR_LOGCAT = "logcat";

    /**
     * 收集程序崩溃的错误信息
     *
     * @param context
     * @param ex
     * @param newCrashPackage 文件存放的根目录
     * @throws IOException
     */
    private void collectCrashInfoAndSave(Context context, Throwable ex, File newCrashPackage) throws IOException {
        if (context == null || ex == null) {
            a_2.a("get crash stack fail ,context or throwable is null");
        }
        // The bean collects app and device state; a field is left unset when it cannot be read.
        CrashReportBean crashReportBean = new CrashReportBean();
        crashReportBean.setApp_version(com.nd.apm.utils.a_2.c(context));

        BatteryManager batteryManager = (BatteryManager) context
                .getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY needs API 21, so older devices leave battery unset.
        if (batteryManager != null && Build.VERSION.SDK_INT >= 21) {
            int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            crashReportBean.setBattery(String.valueOf(battery));
        }

        final ILoaderShareBlock loader = CrashLoader.getBridge().getShareBlock(TAG_BEHAVIOR);
        if (loader != null) {
            // The behavior trail is stored as one newline-joined string; splitting gives one path
            // entry per line, e.g. "a\nb" becomes [a, b]. A JSONException drops only this field.
            JSONObject logcat = loader.getValue(TAG_BEHAVIOR_LOGCAT);
            try {
                String logcatStr = logcat.getString(TAG_BEHAVIOR_LOGCAT);
                String[] split = logcatStr.split("\n");
                crashReportBean.setBehavior_path(new ArrayList<>(Arrays.asList(split)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        crashReportBean.setBuild_version(com.nd.apm.utils.a_2.b(context));


        // Writes the throwable's trace into one string, followed by each cause's own trace,
        // walking getCause until it reaches null.
        Writer writer = null;
        String stackContent = null;
        try {
            writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            Throwable cause = ex.getCause();
            ex.printStackTrace(printWriter);
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            stackContent = writer.toString();
        } catch (Exception e) {
            Log.e(TAG, "an error while writing file..." + e);
        } finally {
            // stackContent stays null if printing failed, so the stack field is then empty.
            if (writer != null) {
                writer.close();
            }
        }

        crashReportBean.setStack(stackContent

        );
        crashReportBean.setArch(Build.CPU_ABI);
        crashReportBean.setFree_disk_space(String.valueOf(c.c()));
        crashReportBean.setSystem_version(Build.VERSION.RELEASE);
        crashReportBean.setOccur_time(System.currentTimeMillis());
        crashReportBean.setFree_memory(String.valueOf(c.b(context)));
        crashReportBean.setIs_root(c.a() ? 1 : 0);
        crashReportBean.setNetwork_type((com.nd.apm.utils.a_2.a(context)) ? "Wifi" : "Mobile");
        // Example: init at 10000 ms elapsed and a crash at 25000 ms gives 15000.
        crashReportBean.setRun_duration(SystemClock.elapsedRealtime() - startMillis);
        // The uid is set only when both the bridge and its config exist.
        if(CrashLoader.getBridge()!=null&&CrashLoader.getBridge().getPlutoApmConfig()!=null) {
            crashReportBean.setUid(CrashLoader.getBridge().getPlutoApmConfig().getUid());
        }
        e bjson = new e();
        String crashInfoJson = bjson.a(crashReportBean);

        // Stored at the package root, where readCrashContent later reads it as crash.txt.
        CrashFileManager.saveCrashInfo(mContext, newCrashPackage.getAbsolutePath(), crashInfoJson);
    }


    /**
     * 收集程序崩溃的Logcat信息
     *
     * @param context
     * @param newCrashPackage
     */
    private void collectLogcatAndSave(Context context, File newCrashPackage) throws IOException {
        //  保存 Logcat 信息
        File logcatFile = CrashFileManager.createLogcatFile(context, newCrashPackage.getAbsolutePath());
        // The logcat file is created in the package's extends folder, the folder that zipExtends
        // later packs, before its path is passed on along with 500.
        a_2.a(logcatFile.getAbsolutePath(), 500);
    }

    /**
     * 收集线程信息
     *
     * @param context
     * @param newCrashPackage
     * @throws IOException
     */
    private void collectThreadsAndSave(Context context, File newCrashPackage) throws IOException {
        // The threads file also sits in the extends folder, so it ends up in extends.zip.
        File threadsFile = CrashFileManager.createThreadFile(context, newCrashPackage.getAbsolutePath());
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (Looper.getMainLooper().getThread().getId() == thread.getId()) {
                continue;
                //如果是主线程，会产生很多无用的信息，所以 threads 我们忽略主线程的部分
            }

            // Each thread gets a header such as "# worker (id = 12 , priority = 5)" after a blank
            // line, then one line per stack frame.
            String threadInfo = "# " + thread.getName() + " (id = " + thread.getId() + " , priority = " + thread.getPriority() + ")";
            d.a(threadsFile.getAbsolutePath(), "\n\n" + threadInfo);
            for (StackTraceElement stackTraceElement : entry.getValue()) {
                threadInfo = stackTraceElement.toString();
                // Frames whose text is empty are skipped.
                if (TextUtils.isEmpty(threadInfo)) {
                    continue;
                }
                d.a(threadsFile.getAbsolutePath(), "\n" + threadInfo);
            }
        }
    }

    /**
     * 收集策略
     *
     * @param context
     * @param newCrashPackage
     * @throws IOException
     */
    private void collectStrategyAndSave(Context context, File newCrashPackage) throws IOException {
        List<UserStrategy> strategies = new com.nd.pluto.apm.extend.strategy.a_2().a();
        List<UserStrategy> subStrategies;

        // The cap applies before the type filter, so a crash strategy at position six or later is
        // never saved; with eight strategies, only indices 0 to 4 are checked.
        if (strategies.size() >= 5) {
            //如果策略数量达到5个，则只保存前5个
            subStrategies = strategies.subList(0, 5);
        } else {
            subStrategies = strategies;
        }
        for (UserStrategy strategy : subStrategies) {
            // Each crash-type strategy in that window is saved in the extends strategy folder
            // under its own name, holding its report extra.
            if (strategy.getType() == QCType.CRASH) {
                CrashFileManager.saveStrategyFile(context, newCrashPackage.getAbsolutePath(),
                        strategy.getName(), strategy.getReportExtra());

            }
        }
    }
}
