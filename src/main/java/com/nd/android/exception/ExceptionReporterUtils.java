/*
 * Collects business exceptions on the device and uploads them in batches to the host given to
 * setUploadHost. tryRecord keeps an in-memory list that admits at most five exceptions per logger
 * and error code per minute. saveToDatabase inserts rows into table_report_exception on an
 * executor thread. uploadPending checks shouldUpload, then loops through uploadLogs: loadLogsJson
 * turns the oldest rows into a JSON array, compressToFile gzips it, and the form is posted to host
 * + "/v1/json_logs". After each successful post, as many oldest rows as loadLogsJson left in
 * processedCount are deleted. When uploading is not allowed, deleteOldRecords keeps only the
 * newest 10000 rows.
 */
package com.nd.android.exception;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报业务异常给服务器端。
 */
public class ExceptionReporterUtils {

    private static final String TAG = "ExceptionReporterUtils";

    private static int maxRecords = 300;
    private static int batchSize = 30;
    /**
     * Upload base URL. It stays null until setUploadHost accepts a non-blank value, and while it
     * is blank tryRecord caches nothing and shouldUpload returns false.
     */
    private static String host;
    /**
     * Runs database inserts off the caller's thread; see saveToDatabase.
     */
    private static Executor executor;//用来执行回写数据库的runnable
    /**
     * Written by loadLogsJson and read by uploadPending through getProcessedCount.
     */
    private static int processedCount;
    /**
     * canUploadNow accepts a connected non-wifi network only when this is true; wifi is accepted
     * regardless.
     */
    private static boolean mobileUploadAllowed;
    /**
     * Holds maps with "time" (Long) and "exception" (BusinessException). Access is guarded by
     * synchronizing on the list itself.
     */
    private static List<Map<String, Object>> recentExceptions = new ArrayList<>();//最近一分钟内收到的异常的列表

    /**
     * 尝试记录日志，包含几个判定条件：<br/>
     * 1. 根据host地址是否为空判定当前环境是否支持异常上报<br/>
     * 2. 从缓存中判定一分钟之内是否收到错误信息
     *
     * 将一个异常放入内存缓存中。只有同一个logger同一个错误码一分钟之内收到的异常数量<=5的时候，才会被放入缓存
     *
     * @param exception
     * @return boolean 如果缓存失败（调用缓存方法之前发现当前环境不支持 异常上报 或者缓存数量超过限制），返回失败
     */
    public static boolean tryRecord(@NonNull BusinessException exception) {
        // @NonNull is not enforced at runtime, so a null argument still arrives here and is
        // refused with false.
        if (exception == null) {
            return false;
        }
        // With no host set, nothing is cached, so exceptions raised before setUploadHost are not
        // recorded.
        if (isBlank(host)) {
            Logger.w(TAG, "\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u5f02\u5e38\u4e0a\u62a5\u5730\u5740\u6216\u8005\u5f53\u524d\u73af\u5883\u4e0d\u652f\u6301\u5f02\u5e38\u4e0a\u62a5\uff0c\u4e0d\u5141\u8bb8\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\u3002\u4e3a\u4e86\u63d0\u5347\u521d\u59cb\u5316\u6548\u7387\uff0c\u7ec4\u4ef6\u521d\u59cb\u5316\u671f\u95f4\uff08\u8fd8\u6ca1\u8bbe\u7f6ehost\uff09\uff0c\u4e0d\u5141\u8bb8\u4e0a\u62a5\u5f02\u5e38\u65e5\u5fd7\u3002");
            return false;
        }

        //如果最近收到的异常很少，不需要再判定同一个错误日志收到的数量，直接保存即可
        if (recentExceptions.size() < 5) {
            // With fewer than five entries in the whole list, the exception is added without
            // counting or pruning. So the first five of any kind always go in, and stale entries
            // are only pruned once the list holds five or more.
            cacheExceptionNow(exception);
            return true;
        }

        // Taken once, so every age check in the loop and the time stored by cacheException below
        // use the same instant.
        long now = System.currentTimeMillis();

        //统计一分钟内同一个logger同一个错误码的异常数量，并移除过期的记录
        int count = 0;
        // Iteration with removal and every add lock on the list itself, so both must keep using
        // this same monitor.
        synchronized (recentExceptions) {
            // An explicit iterator is needed so that itr.remove can drop stale records while
            // walking the list without a ConcurrentModificationException.
            Iterator<Map<String, Object>> itr = recentExceptions.iterator();
            while (itr.hasNext()) {
                Map<String, Object> record = itr.next();
                // "time" is stored as a boxed long by cacheException, so this unboxing cast
                // depends on that key always holding a Long.
                long time = (long) record.get("time");
                // 60000 ms is the one-minute window; entries at least that old are removed as they
                // are passed.
                if (now - time < 60000L) {
                    String recordLogger = ((BusinessException) record.get("exception")).getLogger();
                    String recordErrorCode = ((BusinessException) record.get("exception")).getErrorCode();
                    // TextUtils.equals treats two nulls as equal, so exceptions whose logger and
                    // error code are both null are counted as the same kind.
                    if (TextUtils.equals(recordLogger, exception.getLogger()) && TextUtils.equals(recordErrorCode, exception.getErrorCode())) {
                        count++;
                    }
                } else {
                    itr.remove();
                }
            }
        }

        //如果收到了过多的同类型异常，丢弃
        if (count >= 5) {
            // Five matching entries younger than 60000 ms mean this one is dropped. For example,
            // five same-kind exceptions at 0, 10, 20, 30 and 40 seconds make a sixth at 50 seconds
            // be refused. One at 61 seconds finds the first pruned, counts four and is cached.
            Log.w(TAG, "\u540c\u4e00\u4e2alogger\u540c\u4e00\u4e2aerror_code\uff0c\u4e00\u5206\u949f\u5185\u4e0d\u5f97\u8d85\u8fc75\u4e2a\uff0c\u5426\u5219\u5c31\u4e22\u5f03");
        } else {//如果收到的同类型异常并不多，保存这个异常，更新这个异常的收到时间
            cacheException(exception, now);
            return true;
        }

        // Reached only when the exception was dropped for the per-minute limit.
        return false;
    }

    /**
     * Queues the insert and returns at once, so the caller cannot learn whether the row was
     * written. These rows are what loadLogsJson later reads and uploadPending or deleteOldRecords
     * delete.
     */
    public static void saveToDatabase(@NonNull final Context context, @NonNull final BusinessException exception) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f");
            return;
        }

        if (exception == null) {
            Log.e(TAG, "exception \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f");
            return;
        }

        if (executor == null) {
            Log.i(TAG, "\u672a\u68c0\u6d4b\u5230\u5916\u90e8\u4f20\u5165\u7684\u7ebf\u7a0b\u6c60\uff0c\u7531\u5f02\u5e38\u670d\u52a1\u81ea\u5df1\u521b\u5efa\u7ebf\u7a0b\u6c60");
            // Created lazily on first save if setExecutor was not called first; a later
            // setExecutor replaces it.
            executor = Executors.newCachedThreadPool();
        }
        // The anonymous Runnable captures context and exception, and their getters are read when
        // the task runs on the executor, not at this call.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The database is opened inside the task, so opening and writing both happen
                    // off the caller's thread.
                    SQLiteDatabase db = ExceptionDbHelper.getInstance(context).getWritableDatabase();
                    // Values follow the table's column order after the null _id: trace_id,
                    // error_code, error_stack, extras, level, logger, message, timestamp. Any
                    // other exception thrown here ends the task on the executor thread.
                    db.execSQL("insert into table_report_exception values(null, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{exception.getTraceId(), exception.getErrorCode(), exception.getErrorStack(), serialize(exception.getExtras()), exception.getLevel(), exception.getLogger(), exception.getMessage(), System.currentTimeMillis()});
                } catch (SQLiteFullException e) {
                    // A full or failing disk is only logged; the row is lost and the insert is not
                    // retried.
                    Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteFullException : " + e.getMessage());
                } catch (SQLiteDiskIOException e) {
                    Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteDiskIOException : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Appends without any rate check, so callers of this public method bypass tryRecord's limit.
     * The "time" key must hold a boxed Long and "exception" a BusinessException, because
     * tryRecord's pruning loop casts both.
     */
    public static void cacheException(BusinessException exception, long now) {
        Map<String, Object> record = new HashMap<>();
        record.put("time", now);
        record.put("exception", exception);
        synchronized (recentExceptions) {
            recentExceptions.add(record);
        }
    }

    /**
     * Same as cacheException with the current clock; tryRecord uses it on its fast path below five
     * entries.
     */
    public static void cacheExceptionNow(BusinessException exception) {
        cacheException(exception, System.currentTimeMillis());
    }

    /**
     * 序列化异常的附加信息，在存入数据库之前使用
     *
     * @param extras
     */
    public static byte[] serialize(Map<String, Object> extras) {
        // Null and empty maps are both stored as a NULL blob.
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        try {
            // Every key and value in the map must be Serializable. Otherwise writeObject throws
            // NotSerializableException, an IOException caught below, and null is returned, so the
            // row is stored without extras.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(extras);
            oos.flush();

            // Taken after flush so that data still buffered in the ObjectOutputStream is included
            // in the array.
            byte[] result = baos.toByteArray();
            oos.close();
            baos.close();
            return result;
        } catch (IOException e) {
            Log.w(TAG, "IOException, e = " + e.getMessage());
        }
        return null;
    }

    /**
     * 通过上次上报到现在的时间间隔以及错误等级决定是否进行上传。
     * 上传标准如下<br/>
     * 1. 当前时间与上次上报时间间隔大于6小时，则进行上传；<br/>
     * 2. 间隔大于1小时，且当前数据库中有致命错误日志的存储，则进行上传；<br/>
     * 3. 否则不上传。<br/>
     *
     * @param context
     */
    public static boolean shouldUpload(@NonNull Context context) {
        // Both guards return false before any time or database is read.
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5224\u65ad\u662f\u5426\u7b26\u5408\u4e0a\u62a5\u89c4\u5219\uff0c\u8fd4\u56de\u5931\u8d25");
            return false;
        } else if (isBlank(host)) {
            Log.e(TAG, "\u5f02\u5e38\u4e0a\u62a5\u5730\u5740\u4e3a\u7a7a\uff0c\u8fd4\u56de\u5931\u8d25");
            return false;
        }

        //间隔为6小时，两次上报小于间隔，且没有致命错误，即不用上报。
        long now = System.currentTimeMillis();
        // Example: last upload 30 minutes ago gives false. Three hours ago gives true only with a
        // FATAL row. Seven hours ago gives true. If the clock is behind the stored time, the
        // difference is negative and both checks fail.
        long lastTime = getLastUploadTime(context);

        // 21600000 ms is 6 hours. getLastUploadTime returns 0 before any upload, so the first
        // check on a device always passes here.
        if (now - lastTime > 21600000L) {
            Log.i(TAG, "\u8ddd\u79bb\u4e0a\u6b21\u4e0a\u62a5\u65f6\u95f4\u95f4\u9694\u8d85\u8fc76\u5c0f\u65f6\uff0c\u5e94\u8be5\u4e0a\u4f20");
            return true;
        }

        // 3600000 ms is 1 hour. Between 1 and 6 hours, an upload happens only if at least one
        // stored row has the FATAL level.
        if (now - lastTime > 3600000L) {
            final SQLiteDatabase db = ExceptionDbHelper.getInstance(context).getReadableDatabase();
            // The level column is compared as text against ExcLevel.FATAL's string form, so it
            // must match how saveToDatabase stores getLevel().
            String sql = "select count(*) from table_report_exception where level = '" + ExcLevel.FATAL + "'";
            Cursor cursor = null;
            try {
                // If the query throws, cursor stays null and the method falls through to the final
                // false.
                cursor = db.rawQuery(sql, null);
            } catch (SQLiteFullException e) {
                Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteFullException : " + e.getMessage());
            }
            if (cursor != null) {
                try {
                    // count(*) yields a single row, so getLong(0) is the number of FATAL rows, and
                    // any positive number starts an upload.
                    if (cursor.moveToFirst() && cursor.getLong(0) > 0) {
                        Log.i(TAG, "\u8ddd\u79bb\u4e0a\u6b21\u4e0a\u62a5\u65f6\u95f4\u8d85\u8fc71\u5c0f\u65f6\uff0c\u5e76\u4e14\u6709\u81f4\u547d\u9519\u8bef\uff0c\u5e94\u8be5\u4e0a\u4f20");
                        return true;
                    }
                } catch (Exception e) {
                    // Errors while reading the cursor are logged and treated as no fatal rows.
                    Log.w(TAG, e.getMessage());
                } finally {
                    // Runs on every path out of the try, including the early return true, so the
                    // cursor is always closed.
                    cursor.close();
                }
            }
        }
        Log.i(TAG, "\u4e0d\u7528\u4e0a\u4f20");
        return false;
    }

    /**
     *
     * @param context
     * @return boolean 只有允许上传并且网络可用时才为true
     */
    static boolean canUploadNow(Context context) {
        // True for a connected wifi network, or for any connected network when mobileUploadAllowed
        // is set. Every false result with a non-null context also trims the table to 10000 rows,
        // so calling this is not read-only.
        if (context == null) {
            Log.w(TAG, "\u65e0\u6cd5\u83b7\u53d6context");
            return false;
        } else if (isNetworkAvailable(context) && isWifiConnected(context)) {
            Log.d(TAG, "\u7f51\u7edc\u53ef\u7528\u5e76\u4e14\u662fwifi");
            return true;
        } else if (isNetworkAvailable(context) && mobileUploadAllowed) {
            Log.d(TAG, "\u5141\u8bb8\u5728\u975ewifi\u4e0b\u4e0a\u4f20");
            return true;
        } else {
            Log.w(TAG, "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u6216\u8005\u4e0d\u5141\u8bb8\u5728\u975ewifi\u4e0b\u4e0a\u4f20");
            //如果网络不可用，或者不允许mobile网络传输（用户设置原因），至少执行一次删除老日志的操作
            deleteOldRecords(context, 10000L);
            return false;
        }
    }

    /**
     * The gate is shouldUpload; network state is not checked here. Each batch is read by
     * loadLogsJson through uploadLogs, addUploadParams and buildUploadParams, which also sets
     * processedCount before the delete uses it. For example, 250 small rows go out as batches of
     * 100, 100 and 50.
     */
    static void uploadPending(Context context) {
        if (shouldUpload(context)) {
            // Opened once and reused for every batch's delete.
            SQLiteDatabase db = ExceptionDbHelper.getInstance(context).getWritableDatabase();
            //不断上传直到数据库中没有日志或上传失败为止
            while (ExceptionDbHelper.getInstance(context).getCount() > 0) {
                if (uploadLogs(context)) {

                    //上传成功，删除已上传的记录
                    try {
                        // Deletes the same oldest rows, in the same _id order, that loadLogsJson
                        // just read, using the count it left in processedCount. Changing either
                        // query's ordering would delete rows other than the ones sent.
                        db.execSQL("delete from table_report_exception where _id in " + "(select _id from table_report_exception order by _id asc limit 0," + getProcessedCount() + ")");
                        Log.i(TAG, "\u5f02\u5e38\u4e0a\u4f20\u6210\u529f\uff0c\u5171\u4e0a\u4f20 " + getProcessedCount() + " \u6761\u6570\u636e");
                        // Saved after every successful batch, so even one batch restarts the
                        // 1-hour and 6-hour windows used by the next shouldUpload.
                        saveLastUploadTime(context);
                    } catch (SQLiteFullException e) {
                        Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteFullException : " + e.getMessage());
                        // When the delete fails, the rows already sent stay in the table and are
                        // read again by a later batch.
                        break;
                    }
                } else {
                    Log.w(TAG, "\u5f02\u5e38\u4e0a\u4f20\u5931\u8d25\uff0c\u9000\u51fa");
                    // A failed post deletes nothing, so the same oldest rows head the next
                    // session's first batch.
                    break;//中断上传
                }
            }
        } else {//不满足上报条件时，至少执行一次删除老日志的操作
            // The same trim runs when the upload rules are not met.
            deleteOldRecords(context, 10000L);
        }
    }

    /**
     * 获取上次上传时间
     *
     * @param context
     */
    public static long getLastUploadTime(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u83b7\u53d6\u4e0a\u6b21\u4e0a\u62a5\u65f6\u95f4");
            return 0;
        }
        // The preference file "sp_report_exception" and key "upload_time" must match those written
        // by saveLastUploadTime.
        SharedPreferences prefs = context.getSharedPreferences("sp_report_exception", Context.MODE_PRIVATE);
        // 0 when no upload has been recorded yet.
        return prefs.getLong("upload_time", 0);
    }

    /**
     * 记录上次上传时间
     *
     * @param context
     */
    public static boolean saveLastUploadTime(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u8bbe\u7f6e\u4e0a\u6b21\u4e0a\u62a5\u65f6\u95f4");
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("sp_report_exception", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("upload_time", System.currentTimeMillis());
        // commit writes synchronously and reports whether the value was stored; uploadPending does
        // not check the result.
        return editor.commit();
    }

    /**
     * 当前网络是否可用
     *
     * @param context
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5224\u65ad\u7f51\u7edc\u662f\u5426\u53ef\u7528\uff0c\u8fd4\u56de\u5931\u8d25");
            return false;
        }
        // getSystemService can return null, and that case also ends in false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // With no active network, getActiveNetworkInfo gives null and this method returns
                // false.
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 当前wifi是否可用
     *
     * @param context
     */
    public static boolean isWifiConnected(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5224\u65adwifi\u662f\u5426\u53ef\u7528\uff0c\u8fd4\u56de\u5931\u8d25");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Only TYPE_WIFI counts, so mobile or any other network type gives false even when
                // connected.
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 执行日志上传
     *
     * @param context
     */
    public static boolean uploadLogs(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u4e0a\u4f20\u5f02\u5e38\u4fe1\u606f\uff0c\u8fd4\u56de\u5931\u8d25");
            return false;
        }
        // host was checked as non-blank by shouldUpload on the path through uploadPending.
        ClientResource cr = new ClientResource(host + "/v1/json_logs");
        cr.setParamsType(ParamsType.FORM);
        // This call reads the next batch from the database, so each uploadLogs sends the oldest
        // rows present at that moment and sets processedCount.
        addUploadParams(context, cr);

        try {
            // Success means post() returned without a ResourceException. The response body is not
            // inspected.
            cr.post();
            return true;
        } catch (ResourceException e) {
            Log.w(TAG, "ResourceException, e = " + e.getMessage());
        }
        return false;
    }

    /**
     * Every value is a String or null except "entries", which holds a File; addUploadParams
     * depends on that split when choosing addField overloads.
     */
    public static Map<String, Object> buildUploadParams(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u83b7\u53d6\u4e0a\u4f20\u53c2\u6570");
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        // The package name serves as the app id.
        params.put("app_id", context.getPackageName());
        params.put("app_name", getAppName(context));
        params.put("app_version", getAppVersion(context));
        params.put("device_type", "android");
        params.put("device_id", Tools.getPhoneIMEIorESN(context));
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("entries_encoding", "gzip");//GZ格式编码

        // Each batch is at most 100 rows and about 80000 bytes of JSON; see loadLogsJson for how
        // the size is counted.
        String jsonStr = loadLogsJson(context, 100, 80000);
        // An empty table still yields "[]", which is not blank, so entries is still attached in
        // that case.
        if (!isBlank(jsonStr)) {
            // compressToFile returns null on an I/O failure, and then "entries" maps to null.
            params.put("entries", compressToFile(context, jsonStr));
        }
        return params;
    }

    /**
     * 构造一系列参数，通过cr提交post<br/>
     * app_id         应用程序Id	各应用自己的package name<br/>
     * app_name       应用程序名称	<br/>
     * app_version    应用程序版本号	各应用自己的版本号<br/>
     * device_type    设备类型	android<br/>
     * device_id      设备Id<br/>
     * os_version     操作系统版本号	<br/>
     * entries        日志项	gzip压缩后的json文件<br/>
     * entries_encoding entries参数的编码方式	gzip<br/>
     * <br/>
     * 单次上传最多100条，总大小<=80000字节
     *
     * @param context
     * @param cr
     */
    public static ClientResource addUploadParams(@NonNull Context context, @NonNull ClientResource cr) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u4e3aClientResource\u6dfb\u52a0\u53c2\u6570");
            return null;
        }

        if (cr == null) {
            Log.e(TAG, "cr \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u4e3aClientResource\u6dfb\u52a0\u53c2\u6570");
            return null;
        }

        // Not null here, because context was already checked and buildUploadParams returns null
        // only for a null context.
        Map<String, Object> params = buildUploadParams(context);

        Iterator<String> itr = params.keySet().iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            // entries is the only File value. Every other value in buildUploadParams must be a
            // String (or null), or this cast fails.
            if (TextUtils.equals(key, "entries")) {
                cr.addField(key, (File) params.get(key));
            } else {
                cr.addField(key, (String) params.get(key));
            }
        }
        // Returns the same ClientResource; uploadLogs ignores the return value and uses its own
        // reference.
        return cr;
    }

    /**
     * 从数据库中读取并构造json对象
     *
     * @param context 用来获取数据库
     * @param limit   查询出记录条数限制
     * @param size    限制总大小
     * @return String 最终得到的json字符串
     */
    public static String loadLogsJson(@NonNull Context context, int limit, int size) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u4e2d\u83b7\u53d6\u6570\u636e");
            return null;
        }

        if (limit <= 0) {
            Log.e(TAG, "limit \u4e0d\u5408\u6cd5\uff0c\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u4e2d\u83b7\u53d6\u6570\u636e");
            return null;
        }

        if (size <= 0) {
            Log.e(TAG, "size \u4e0d\u5408\u6cd5\uff0c\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u4e2d\u83b7\u53d6\u6570\u636e");
            return null;
        }

        // Stays null when the query throws, and buildUploadParams then sends no entries field.
        String jsonStr = null;
        SQLiteDatabase db = ExceptionDbHelper.getInstance(context).getReadableDatabase();

        Cursor cursor = null;
        try {
            // Oldest rows first, by _id ascending, capped at limit.
            cursor = db.rawQuery("select * from table_report_exception order by _id asc limit " + limit, null);
        } catch (SQLiteFullException e) {
            Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteFullException : " + e.getMessage());
        }

        JSONObject jo;
        JSONArray ja = new JSONArray();

        if (cursor != null) {
            long timestamp;
            String level, error_code, error_stack, logger, message;
            int totalLength = 0;
            byte[] serialized;
            Map<String, Object> extras;
            ByteArrayInputStream bais;
            ObjectInputStream ois;

            // processedCount is reset on every load because uploadPending uses it as the number of
            // rows to delete after the next successful post.
            processedCount = 0;//每次重新加载时都要将计数器归零
            while (cursor.moveToNext()) {
                try {
                    // Columns are looked up by name, so the column order only matters to
                    // saveToDatabase's positional insert.
                    timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    level = cursor.getString(cursor.getColumnIndex("level"));
                    logger = cursor.getString(cursor.getColumnIndex("logger"));
                    message = cursor.getString(cursor.getColumnIndex("message"));
                    error_code = cursor.getString(cursor.getColumnIndex("error_code"));
                    error_stack = cursor.getString(cursor.getColumnIndex("error_stack"));
                    String trace_id = cursor.getString(cursor.getColumnIndex("trace_id"));

                    // A null blob is what serialize produces for null or empty extras, and it is
                    // read back as no extras.
                    serialized = cursor.getBlob(cursor.getColumnIndex("extras"));
                    if (serialized != null) {
                        bais = new ByteArrayInputStream(serialized);
                        ois = new ObjectInputStream(bais);
                        // Reading back requires every value class in the stored map to be present;
                        // otherwise ClassNotFoundException skips the row.
                        extras = (Map<String, Object>) ois.readObject();
                    } else {
                        extras = null;
                    }

                    jo = new JSONObject();
                    // Milliseconds, as saveToDatabase stores System.currentTimeMillis() at insert
                    // time.
                    jo.put("timestamp", timestamp);
                    jo.put("level", level);
                    jo.put("logger", logger);
                    jo.put("message", message);
                    jo.put("error_code", error_code);
                    jo.put("error_stack", error_stack);
                    jo.put("trace_id", trace_id);

                    if (extras != null) {
                        jo.put("extras", JsonUtils.map2jsonObj(extras));
                    } else {
                        // In org.json, putting a null value leaves the key out rather than writing
                        // JSON null.
                        jo.put("extras", null);
                    }

                    // The size check adds up only each object's own bytes in the default charset;
                    // the array's brackets and commas are not counted. With objects of 30000 bytes
                    // each, totals run 30000, 60000, 90000; the third goes over 80000, so the
                    // array keeps two.
                    totalLength += jo.toString().getBytes().length;
                    // processedCount counts the rows sent and, in the catch blocks below, the rows
                    // that cannot be read; the row that goes over size is left for the next batch,
                    // unless it is the first, which is then sent alone.
                    if (totalLength <= size || ja.length() == 0) {
                        ja.put(jo);
                        processedCount++;
                    } else {//超出大小限制，停止读取
                        break;
                    }
                } catch (IOException e) {
                    // A row that cannot be read is counted but left out of the array, so the next
                    // successful post deletes it instead of reading it again in every batch.
                    processedCount++;
                    Log.w(TAG, "IOException, e = " + e.getMessage());
                } catch (ClassNotFoundException e) {
                    processedCount++;
                    Log.w(TAG, "ClassNotFoundException, e = " + e.getMessage());
                } catch (JSONException e) {
                    processedCount++;
                    Log.w(TAG, "JSONException, e = " + e.getMessage());
                }
            }
            Log.i(TAG, "totalLength = " + totalLength);

            cursor.close();
            // An empty table, or a batch where every row failed, gives "[]". That string is still
            // compressed and posted, and any failed rows are still deleted afterwards.
            jsonStr = ja.toString();
        }
        return jsonStr;
    }

    /**
     * 设置异常信息上传地址
     *
     * @param host
     */
    static boolean setUploadHost(String host) {
        Log.i(TAG, "\u8bbe\u7f6e\u5f02\u5e38\u4fe1\u606f\u4e0a\u4f20\u5730\u5740\uff0chost = " + host);
        // A blank host is rejected and the previous host stays in place.
        if (isBlank(host)) {
            Log.w(TAG, "\u8bbe\u7f6e\u5931\u8d25\uff0chost\u4e3a\u7a7a");
            return false;
        } else {
            // Stored as given, without trimming; uploadLogs appends "/v1/json_logs" directly to
            // it.
            ExceptionReporterUtils.host = host;
            return true;
        }
    }

    /**
     * 获取应用程序名称
     *
     * @param context
     */
    public static String getAppName(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u83b7\u53d6\u5e94\u7528\u540d\u79f0");
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationLabel returns a CharSequence; the cast assumes it is a String.
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package, or any null from this path, leaves app_name null in the upload
            // fields.
            Log.w(TAG, "PackageManager.NameNotFoundException, e = " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取应用版本
     *
     * @param context
     */
    public static String getAppVersion(@NonNull Context context) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u83b7\u53d6\u5e94\u7528\u7248\u672c");
            return null;
        }
        try {
            // versionName is null when the package does not declare one, and app_version is then
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "PackageManager.NameNotFoundException, e = " + e.getMessage());
        }
        return null;
    }

    /**
     * 采用Gzip压缩算法压缩。
     *
     * @param context
     * @param str
     */
    public static File compressToFile(@NonNull Context context, @NonNull String str) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u538b\u7f29");
            return null;
        }

        // Only whitespace also counts as blank, and it gives null, not an empty file.
        if (isBlank(str)) {
            Log.e(TAG, "str \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u538b\u7f29");
            return null;
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str.getBytes())));
            // One fixed file in the app's files directory is reused on every call.
            // FileOutputStream truncates it, so each upload overwrites the previous payload.
            File file = new File(context.getFilesDir().getAbsolutePath(), "upload_exception.gz");

            if (!file.exists()) {
                file.createNewFile();
            }
            // The chain is buffer, then gzip, then file. Every byte is compressed before it
            // reaches the file.
            BufferedOutputStream writer = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)));
            writer.write("".getBytes());

            Log.i(TAG, "\u5f00\u59cb\u5199\u538b\u7f29\u6587\u4ef6...");
            int b = -1;
            // Reads chars decoded with the default charset and re-encodes each one separately
            // before gzip.
            while ((b = reader.read()) != -1) {
                writer.write(String.valueOf((char) b).getBytes());
            }

            reader.close();
            // Closing writer finishes the gzip stream; before this call the file is not complete
            // gzip.
            writer.close();

            return file;
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "UnsupportedEncodingException, e = " + e.getMessage());
        } catch (FileNotFoundException e) {
            Log.w(TAG, "FileNotFoundException, e = " + e.getMessage());
        } catch (IOException e) {
            Log.w(TAG, "IOException, e = " + e.getMessage());
        }
        // Any I/O failure ends here with null, and the caller then attaches no file.
        return null;
    }

    /**
     * 删除老数据，节约用户存储空间
     * 因为上传成功才会删除老数据，所以最好在无法上传的时候手动删除一次
     *
     * @param context
     * @param maxCount 保留的最大记录数
     */
    public static void deleteOldRecords(@NonNull Context context, long maxCount) {
        if (context == null) {
            Log.e(TAG, "context \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5220\u9664\u65e9\u671f\u6570\u636e");
            return;
        }

        // Rejecting zero or less means this method can never empty the whole table.
        if (maxCount <= 0) {
            Log.e(TAG, "limit \u4e0d\u5408\u6cd5\uff0c\u65e0\u6cd5\u5220\u9664\u65e9\u671f\u6570\u636e");
            return;
        }

        //只删除超出maxCount的最早的记录
        long total = ExceptionDbHelper.getInstance(context).getCount();
        // Keeps the newest maxCount rows. For example, 10250 rows with maxCount 10000 removes the
        // 250 lowest _id values; at or under the limit, nothing is deleted.
        long remove = total - maxCount;

        if (remove > 0) {
            final SQLiteDatabase db = ExceptionDbHelper.getInstance(context).getWritableDatabase();
            try {
                // Same oldest-first subquery shape as uploadPending's delete, with remove as the
                // row count.
                db.execSQL("delete from table_report_exception where _id in " + "(select _id from table_report_exception order by _id asc limit 0," + remove + ")");
            } catch (SQLiteFullException e) {
                Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteFullException : " + e.getMessage());
            } catch (SQLiteDiskIOException e) {
                Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteDiskIOException : " + e.getMessage());
            }
        }
    }

    /**
     * Holds the count from the most recent loadLogsJson that got a cursor; between loads it keeps
     * the old value.
     */
    public static int getProcessedCount() {
        return processedCount;
    }

    public static void setExecutor(Executor executor) {
        // Affects only later saveToDatabase calls. Setting null makes the next save create its own
        // cached thread pool.
        ExceptionReporterUtils.executor = executor;
    }

    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank.
        return text == null || text.trim().length() == 0;
    }
}
