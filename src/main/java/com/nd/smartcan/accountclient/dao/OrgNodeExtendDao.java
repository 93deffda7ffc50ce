/*
 * Maintains a per-member table mapping each organization node to its org id and a '#'-separated
 * ancestry path, stored in the increment cache database. Paths have the form
 * #orgId#rootNodeId#...#nodeId, so descendant counts and whole-organization counts become LIKE
 * prefix matches on path. OrgNodeIncrementCacheDao fills the table in bulk after a sync, calling
 * updateDB to register the schema first. Rows whose node no longer appears in that DAO's node
 * cache table can then be pruned. Every read, write and delete is scoped to the current member id
 * from MemberWrapper.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.commons.util.database.DbDict;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import java.util.ArrayList;
import java.util.List;

public final class OrgNodeExtendDao {

    /**
     * Also used directly in OrgNodeIncrementCacheDao's raw user-count subquery, so changing it
     * affects that SQL too.
     */
    public static final String TABLE_NAME = "com_nd_smartcan_accountclient_model_orgnode_extend";

    /**
     * Column order must match query(), which reads index 0 as node id, 1 as org id and 2 as path.
     */
    private static final String[] queryColumns = new String[] { "node_id", "org_id", "path" };

    private String cacheTableName;

    public OrgNodeExtendDao() {

    }

    /**
     * Resolves the node cache table name from a new OrgNodeIncrementCacheDao on first use and
     * keeps it. An empty result is not kept, so it is asked again on the next call.
     */
    private String getNodeCacheTableName() {
        if (TextUtils.isEmpty(cacheTableName)) {
            OrgNodeIncrementCacheDao dao = new OrgNodeIncrementCacheDao();
            cacheTableName = dao.getCacheTableName();
        }
        return cacheTableName;
    }

    /**
     * Removes only the current member's row for this node; other members' rows for the same node
     * stay.
     */
    public void delete(long nodeId) {
        String whereClause = "node_id = ?  and _member_id=?";
        String[] whereArgs = new String[] { String.valueOf(nodeId), MemberWrapper.instance().getId() };
        UcApiHelper.getUcIncrementCacheDb().delete(TABLE_NAME, whereClause, whereArgs);
    }

    public void deleteByOrgId(long orgId) {
        String whereClause = "org_id = ?  and _member_id=?";
        String[] whereArgs = new String[] { String.valueOf(orgId), MemberWrapper.instance().getId() };
        UcApiHelper.getUcIncrementCacheDb().delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Prunes rows of one organization whose node_id is absent from the node cache table, such as
     * nodes removed since the last rebuild. The subquery checks node ids across the whole cache
     * table, not per org or member.
     */
    public void deleteUnnecessaryByOrgId(long orgId) {
        String whereClause = "org_id = ? and node_id not in (select node_id from " + getNodeCacheTableName() + ")"
                + "  and _member_id=?";
        String[] whereArgs = new String[] { String.valueOf(orgId), MemberWrapper.instance().getId() };
        UcApiHelper.getUcIncrementCacheDb().delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Runs count(*) with the caller's where clause. Returns 0 when the cursor is null or has no
     * row, and the cursor is closed in every case.
     */
    public long getCount(String where, String[] whereArgs) {
        String[] columns = new String[] { "count(*)" };
        Cursor result = UcApiHelper.getUcIncrementCacheDb().query(TABLE_NAME, columns, where, whereArgs, null, null, null);
        if (null != result) {
            try {
                return result.moveToNext() ? result.getLong(0) : 0L;
            } finally {
                result.close();
            }
        }
        return 0L;
    }

    /**
     * Counts all descendants, not just direct children. For path #7#100#200 the pattern
     * #7#100#200#% matches #7#100#200#300 and #7#100#200#300#400 but not the node itself. Returns
     * 0 when the node has no row.
     */
    public long getSubCount(long nodeId) {
        OrgNodeExtend nodeExtend = queryByNodeId(nodeId);
        if (null != nodeExtend) {
            String where = "path like ? and _member_id=?";
            String[] whereArgs = new String[] { nodeExtend.getPath() + "#%", MemberWrapper.instance().getId() };
            return getCount(where, whereArgs);
        }
        return 0L;
    }

    /**
     * The pattern #orgId#% matches every node path of that organization, so this counts its nodes
     * at any depth.
     */
    public long getSubCountByOrgId(long orgId) {
        String where = "path like ? and _member_id=?";
        String path = "#" + orgId + "#";
        String[] whereArgs = new String[] { path + "%", MemberWrapper.instance().getId() };
        return getCount(where, whereArgs);
    }

    public void insert(long nodeId, long orgId, String path) {
        insert(new OrgNodeExtend(nodeId, orgId, path));
    }

    /**
     * The schema key is (node_id, _member_id), so inserting an existing node for the same member
     * replaces its org id and path.
     */
    public void insert(OrgNodeExtend extend) {
        ContentValues values = new ContentValues();
        values.put("node_id", extend.getNodeId());
        values.put("org_id", extend.getOrgId());
        values.put("path", extend.getPath());
        values.put("_member_id", MemberWrapper.instance().getId());
        // 用ON CONFLICT REPLACE替换原来默认的ON CONFLICT ABORT
        UcApiHelper.getUcIncrementCacheDb().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null or empty lists return before a transaction is opened. All rows share one transaction.
     * If any insert throws, the error is logged and not rethrown, and endTransaction without
     * setTransactionSuccessful rolls back the whole batch.
     */
    public void insert(List<OrgNodeExtend> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        UcApiHelper.getUcIncrementCacheDb().beginTransaction();
        try {
            Logger.d("OrgNodeExtendDao", "start insert, size = " + list.size());
            for (OrgNodeExtend extend : list) {
                ContentValues values = new ContentValues();
                values.put("node_id", extend.getNodeId());
                values.put("org_id", extend.getOrgId());
                values.put("path", extend.getPath());
                values.put("_member_id", MemberWrapper.instance().getId());
                // 用ON CONFLICT REPLACE替换原来默认的ON CONFLICT ABORT
                UcApiHelper.getUcIncrementCacheDb().insertWithOnConflict(TABLE_NAME, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
            UcApiHelper.getUcIncrementCacheDb().setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w("OrgNodeExtendDao", "" + e.getMessage());
        } finally {
            UcApiHelper.getUcIncrementCacheDb().endTransaction();
            Logger.d("OrgNodeExtendDao", "end insert, size = " + list.size());
        }
    }

    /**
     * Returns an empty list, never null, when nothing matches or the cursor is null.
     */
    public List<OrgNodeExtend> query(String where, String[] whereArgs) {
        List<OrgNodeExtend> list = new ArrayList<OrgNodeExtend>();
        Cursor result = UcApiHelper.getUcIncrementCacheDb().query(TABLE_NAME, queryColumns, where, whereArgs, null, null, null);
        if (null != result) {
            try {
                while (result.moveToNext()) {
                    OrgNodeExtend extend = new OrgNodeExtend(result.getLong(0), result.getLong(1), result.getString(2));
                    list.add(extend);
                }
            } finally {
                result.close();
            }
            return list;
        }
        return list;
    }

    /**
     * node_id plus member id is the primary key, so at most one row matches; returns null when
     * there is none.
     */
    public OrgNodeExtend queryByNodeId(long nodeId) {
        String where = "node_id = ? and _member_id=?";
        String[] whereArgs = new String[] { String.valueOf(nodeId), MemberWrapper.instance().getId() };
        List<OrgNodeExtend> list = query(where, whereArgs);
        if (null == list || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public void update(long nodeId, long orgId, String path) {
        update(new OrgNodeExtend(nodeId, orgId, path));
    }

    /**
     * Only org_id and path change. If the node has no row for this member, nothing is written,
     * unlike insert.
     */
    public void update(OrgNodeExtend extend) {
        ContentValues values = new ContentValues();
        values.put("org_id", extend.getOrgId());
        values.put("path", extend.getPath());
        String whereClause = "node_id = ? and _member_id=?";
        String[] whereArgs = new String[] { String.valueOf(extend.getNodeId()), MemberWrapper.instance().getId() };
        UcApiHelper.getUcIncrementCacheDb().update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * JSON table description for DbDict: numeric node_id and org_id defaulting to 0, varchar path
     * defaulting to empty, varchar _member_id, a composite primary key on node_id and _member_id,
     * and an index on path.
     */
    public void updateDB() {
        String json = "[\n" + "  {\n" + "    \"table_name\": \"com_nd_smartcan_accountclient_model_orgnode_extend\",\n"
                + "    \"version\": 20160718,\n" + "    \"columns\": [\n" + "      [\n" + "        \"node_id\",\n"
                + "        \"number\",\n" + "        \"0\"\n" + "      ],\n" + "      [\n" + "        \"org_id\",\n"
                + "        \"number\",\n" + "        \"0\"\n" + "      ],\n" + "      [\n" + "        \"path\",\n"
                + "        \"varchar\",\n" + "        \"''\"\n" + "      ],\n" + "      [\n"
                + "        \"_member_id\",\n" + "        \"varchar\",\n" + "        \"'0'\"\n" + "      ],\n"
                + "      [\n" + "        \"primary key\",\n" + "        \"node_id,_member_id\",\n" + "        \"\"\n"
                + "      ]\n" + "    ],\n" + "    \"index\": [\n" + "      {\n"
                + "        \"name\": \"com_nd_smartcan_accountclient_model_orgnode_extend_path\",\n"
                + "        \"version\": 20160718,\n" + "        \"columns\": \"path\"\n" + "      }\n"
                + "    ]\n" + "  }\n" + "]\n";

        DbDict.getInstance(UcApiHelper.getUcIncrementCacheDb()).updateTableDict(json);
    }
}
