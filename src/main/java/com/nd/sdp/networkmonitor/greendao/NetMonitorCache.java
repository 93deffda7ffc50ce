/*
 * Static helpers over the shared session for storing, reading and pruning captured network request
 * rows. save inserts one row, and queryLimitData and getQuerySize read a batch or a count,
 * optionally only status 200. clearAlreadyUpload deletes a row by key. clearOutOfDate and vacuum
 * remove old rows and reclaim file space. The query methods pass database failures to the caller;
 * the others catch them and carry on.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.content.Context;

import com.nd.apm.a_2;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

//全局缓存
public class NetMonitorCache {

    private static String TAG = "NetMonitorCache";
    // 特别说明: 最多缓存 8dayx24hour * 3600s 即 8 天
    private static long MILLIS_DISTANCE = 8 * 24 * 3600 * 1000;

    // 清除 完成上报的网络数据
    public static void clearAlreadyUpload(Context context, long id) {

        a_2.a("NetMonitorCache->删除数据->" + id);

        try {
            GreenDaoManager.getInstance()
                    .getSession(context)
                    .getNetworkMonitorCellDao()
                    .deleteByKey(id);
        } catch (Exception e) {
            a_2.a(null != e ? e.getMessage() : "");
        }
    }

    /**
     * @param context Context
     * @param isPostAll true: 查询全部数据 ; false: 只查200 的数据
     */
    public static List<NetworkMonitorCell> queryLimitData(Context context, int limit, boolean isPostAll) throws Exception {
        // No ordering is set, so SQLite decides which rows fill the limit; with limit 50 and
        // isPostAll false, up to 50 rows whose status code equals 200 come back.
        QueryBuilder<NetworkMonitorCell> queryBuilder = GreenDaoManager.getInstance()
                .getSession(context)
                .getNetworkMonitorCellDao()
                .queryBuilder()
                .limit(limit);

        // 如果 isPostAll 为 false, 代表着只查询 200的数据, 非200的正常不上报
        if (!isPostAll) {
            queryBuilder.where(NetworkMonitorCellDao.Properties.Status_code.eq("200"));
        }

        List<NetworkMonitorCell> cells = queryBuilder.list();

       a_2.a("查询数据长度" + (cells != null ? cells.size() : 0));
        return cells;
    }

    // 获取 网络数据总数
    public static long getQuerySize(Context context, boolean isPostAll) throws Exception {
        QueryBuilder<NetworkMonitorCell> queryBuilder =
                GreenDaoManager.getInstance()
                        .getSession(context)
                        .getNetworkMonitorCellDao()
                        .queryBuilder();

        // 如果 isPostAll 为 false, 代表着只查询 200的数据, 非200的正常不上报
        if (!isPostAll) {
            queryBuilder.where(NetworkMonitorCellDao.Properties.Status_code.eq("200"));
        }

        // Runs a COUNT query without loading any entities.
        return queryBuilder.count();
    }

    // 保存数据, 记录网络请求 ok
    public static void save(Context context, NetworkMonitorCell cell) {
        try {
            GreenDaoManager.getInstance()
                    .getSession(context)
                    .getNetworkMonitorCellDao()
                    .insert(cell);
        } catch (Exception e) {
            a_2.a(null != e && null != e.getMessage() ? e.getMessage() : "");
        }
    }

    //释放数据库空间,清除不用的行空间
    public static void vacuum(Context context) {
        try {
            // VACUUM rebuilds the SQLite file to give back free pages; SQLite rejects it inside an
            // open transaction.
            GreenDaoManager.getInstance().getSession(context).getDatabase().execSQL("VACUUM");
        } catch (Exception e) {
            a_2.a(null != e ? e.getMessage() : "");
        }
    }


    // 清除8天以前的数据
    public static void clearOutOfDate(Context context) {
        try {
            // Deletes rows whose TIMESTAMP is below now minus 691,200,000, which assumes epoch
            // milliseconds; entities already cached in the session are not detached.
            GreenDaoManager.getInstance()
                    .getSession(context)
                    .getNetworkMonitorCellDao()
                    .queryBuilder()
                    .where(NetworkMonitorCellDao.Properties.Timestamp.lt((System.currentTimeMillis() - MILLIS_DISTANCE)))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            a_2.a(null != e ? e.getMessage() : "");
        }
    }
}
