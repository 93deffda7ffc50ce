/*
 * Caches organization nodes per organization in the increment cache database and keeps the
 * companion OrgNodeExtend path table in step with them. triggerSynchronize takes a class-wide
 * lock, downloads and applies a gzip increment file from the content service, and runs the
 * map-based sync. If the sync tick has moved past the tick stored in shared preferences for this
 * org and member, it rebuilds the path table by walking the node tree from its roots.
 * hadSynchronize reports false until that preference tick exists. Node and user counts are
 * answered from the path table with LIKE prefix queries.
 */
package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.accountclient.model.OrgSyncData;
import com.nd.smartcan.accountclient.utils.IncrementCacheUtil;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.datatransfer.utils.IoUtils;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OrgNodeIncrementCacheDao extends IncrementCacheDao<OrgNode> implements OrgNodeDao
{
    /**
     * Static, so only one synchronization runs at a time across all instances; a concurrent call
     * gives up instead of waiting.
     */
    static final Lock syncLock = new ReentrantLock();
    /**
     * Rows queued during the tree walk, shared by the recursive calls and emptied after each
     * flush.
     */
    private List<OrgNodeExtend> pendingExtends = new ArrayList<>();
    private OrgNodeExtendDao extendDao = new OrgNodeExtendDao();

    /**
     * Roots are nodes with parent_id 0, and each subtree starts from #orgId, so root 100 in org 7
     * gets path #7#100. Rows left below the batch size are flushed here. Only after all inserts
     * are rows for nodes missing from the cache pruned.
     */
    private void rebuildExtendTable(long orgId) throws DaoException {
        List<OrgNode> rootNodes = list(orgId, 0, Integer.MAX_VALUE, 0);
        if (null == rootNodes || rootNodes.isEmpty()) {
            return;
        }

        for (OrgNode node : rootNodes) {
            String path = "#" + orgId;
            buildExtendRecursive(node, path);
        }

        if (!pendingExtends.isEmpty()) {
            extendDao.insert(pendingExtends);
            pendingExtends.clear();
        }

        // 删除不需要的节点
        extendDao.deleteUnnecessaryByOrgId(orgId);
    }

    /**
     * Walks depth-first and queues children before their parent. Fails with DaoException 1000 when
     * no member is logged in, because rows are keyed by member id. Each time 2000 rows are queued
     * they are written in one transaction, so the queue never grows past that size.
     */
    private void buildExtendRecursive(OrgNode node, String pathPrefix) throws DaoException {
        if (TextUtils.isEmpty(MemberWrapper.instance().getId())) {
            throw new DaoException(1000, "no login");
        }
        String path = pathPrefix + "#" + node.getNodeId();
        List<OrgNode> subNodes = list(node.getOrgId(), node.getNodeId(), Integer.MAX_VALUE, 0);
        for (OrgNode subNode : subNodes) {
            buildExtendRecursive(subNode, path);
        }

        OrgNodeExtend nodeExtend = new OrgNodeExtend(node.getNodeId(), node.getOrgId(), path);
        pendingExtends.add(nodeExtend);
        if (pendingExtends.size() >= 2000) {
            extendDao.insert(pendingExtends);
            pendingExtends.clear();
        }
    }

    /**
     * Does nothing when the server returns no sync data. The file is downloaded using the sync
     * data's session id, applied through applyIncrementStream, then deleted. Exceptions propagate
     * to the caller.
     */
    protected void downloadAndApplyIncrement(long entityId, long fromTime) throws Exception {
        // 获取SyncData
        OrgSyncData syncData = IncrementCacheUtil.getOrgSyncData(entityId, fromTime);

        if (null == syncData) {
            return;
        }

        // 生成本地暂存文件路径
        final String downloadPath = AppContextUtils.getContext().getCacheDir() + File.separator
                + OrgNode.class.getSimpleName();

        final UUID sessionID = UUID.fromString(syncData.getSessionId());
        IGetSession igs = new IGetSession() {

            @Override
            public UUID getSession() {
                return sessionID;
            }

        };

        // 下载文件至暂存文件路径
        Logger.i(OrgNodeIncrementCacheDao.class.getSimpleName(), "下载增量文件");
        CSClient.downloadByIdSync(syncData.getServiceName(), UUID.fromString(syncData.getNodeDentryId()), downloadPath, "", 0,
                null, igs);

        Logger.i(OrgNodeIncrementCacheDao.class.getSimpleName(), "更新增量文件到缓存");
        // 打开暂存文件
        InputStream is = new FileInputStream(downloadPath);
        try {
            applyIncrementStream(entityId, is);
        } finally {
            IoUtils.closeSilently(is);
        }
        // 删除本地临时文件
        Logger.i(OrgNodeIncrementCacheDao.class.getSimpleName(), "删除增量文件");
        IncrementCacheUtil.deleteFile(downloadPath);
    }

    /**
     * Applies the gzip stream to this DAO's list data source, using node_id as the key field.
     */
    protected void applyIncrementStream(long entityId, InputStream is) throws IOException {
        // 解压本地暂存文件并应用更新
        IncrementCacheUtil.triggerSynchronizeWithGzipFile(entityId, getApi(), getDefaultListDefine(), is, "node_id");
    }

    /**
     * Reads one node by org and node id from the local cache only, fetching at most one row;
     * returns null if absent.
     */
    @Override
    public OrgNode get(long orgId, long nodeId) throws DaoException {
        String condition = "org_id = " + orgId + " AND " + "node_id =" + nodeId;
        int start = 0;
        int count = 1;

        List<OrgNode> list = searhListCache(condition, start, count);
        if (null == list || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Reads ancestors from the stored path. For node 300 with path #7#100#200#300, split gives
     * ['', '7', '100', '200', '300'], producing [100, 200] in root-to-parent order. Segments that
     * parse to 0 or less are skipped, and a node without a path row yields an empty list.
     */
    @Override
    public List<Long> getAllParentNodes(long orgId, long nodeId) throws ResourceException {
        List<Long> nodes = new ArrayList<Long>();
        OrgNodeExtend nodeExtend = new OrgNodeExtendDao().queryByNodeId(nodeId);
        if (null == nodeExtend || TextUtils.isEmpty(nodeExtend.getPath())) {
            return nodes;
        }

        // 路径形如 #orgId#nodeId#...#当前节点
        String[] strNodes = nodeExtend.getPath().split("#");
        if (null == strNodes || strNodes.length < 3) {
            return nodes;
        }

        // strNodes[0] is empty and strNodes[1] is the organization id, not a node.
        for (int i = 2; i < strNodes.length; i++) {
            long parentNode = StringUtils.parseStringToLong(strNodes[i], 0);
            if (parentNode <= 0 || parentNode == nodeId) {
                continue;
            }
            nodes.add(parentNode);
        }

        return nodes;
    }

    @Override
    public Api getApi() {
        return UcApiHelper.getUcApi("increment_cache", OrgNode.class.getSimpleName());
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}")
                .withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Pages of 150 rows, sorted and keyed by node_id. The URL carries placeholders for offset,
        // the update_time timestamp and limit, which the base class fills.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes?$offset=${__start}&update_time=${__timestamp}&$limit=${__count}")
                .withKeyField("node_id").withSortField("node_id").withExpire(86400).withLastPageCondition(0)
                .withPagesize(150);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected IDbInfo getSelfDbInfo() {
        return UCClientConst.UC_INCREMENT_CACHE_DB_INFO;
    }

    /**
     * Counts every descendant of the node through the path table, not only direct children; 0 when
     * the node has no path row.
     */
    public long getSubNodeAmount(long nodeId) {

        return extendDao.getSubCount(nodeId);
    }

    @Override
    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        return getSubNodeAmount(nodeId);
    }

    /**
     * Counts users in the user cache table whose org__node_id is this node or any node whose path
     * starts with this node's path plus #, for the current member. Returns 0 when there is no path
     * row or the cursor is null, and also when the query throws, in which case the error is only
     * logged.
     */
    public long getUserAmount(long nodeId) {
        long count = 0;
        OrgNodeExtend nodeExtend = extendDao.queryByNodeId(nodeId);
        if (null != nodeExtend) {
            String path = nodeExtend.getPath();
            String where = " (org__node_id in" + " (select node_id from " + OrgNodeExtendDao.TABLE_NAME + " where path like '"
                    + path + "#%')" + " OR org__node_id =" + nodeId + ")" + " and " + "_member_id" + "="
                    + MemberWrapper.instance().getId();
            try {
                UserIncrementCacheDao incrementCacheDao = new UserIncrementCacheDao();
                String tableName = incrementCacheDao.getCacheTableName();
                Logger.d("OrgNodeIncrementCacheDao", "tableName = " + tableName);
                Cursor cursor = UcApiHelper.getUcIncrementCacheDb().query(tableName, new String[] { "count(*)" }, where,
                        null, null, null, null);
                if (null != cursor) {
                    try {
                        if (cursor.moveToNext()) {
                            count = cursor.getLong(0);
                        }
                    } finally {
                        cursor.close();
                    }
                    return count;
                }
            } catch (Exception e) {
                Logger.w("OrgNodeIncrementCacheDao", e.getMessage());
            }
        }
        return count;
    }

    @Override
    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        return getUserAmount(nodeId);
    }

    /**
     * The preference key must match the one written in triggerSynchronize. Until a path-table tick
     * is stored for this org and member, the org counts as unsynchronized whatever the base-class
     * state says.
     */
    @Override
    public boolean hadSynchronize(Map<String, Object> uris) {
        String KEY = "ORG_NODE_INCREMENT_EXTEND_TICK" + "_" + uris.get("org_id") + "_" + MemberWrapper.instance().getId();
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(AppContextUtils.getContext());
        long orgNodeExtendTick = prefs.getLong(KEY, 0);
        Logger.d("OrgNodeIncrementCacheDao", "orgNodeExtendTick=" + orgNodeExtendTick);
        if (orgNodeExtendTick <= 0) {
            return false;
        }
        return super.hadSynchronize(uris);
    }

    /**
     * A count of -1 means no limit. Ordering is appended to the condition string, so results come
     * back in descending node_id.
     */
    @Override
    public List<OrgNode> list(long orgId, long parentId, int count, int start) {
        String condition = "org_id = " + orgId + " AND " + "parent_id =" + parentId + " ORDER BY node_id DESC";
        if (count == -1) {
            count = Integer.MAX_VALUE;
        }

        return searhListCache(condition, start, count);
    }

    @Override
    public List<OrgNode> search(String name, long orgId, long parentId, int count, int start) throws DaoException {
        String condition = "org_id = " + orgId;
        if (parentId > 0) {
            condition += " AND " + "parent_id =" + parentId;
        }
        condition += " AND " + "node_name like '" + UCUtil.sqliteEscape(name) + "%' ESCAPE '/'";

        if (count == -1) {
            count = Integer.MAX_VALUE;
        }

        return searhListCache(condition, start, count);
    }

    /**
     * Every list lookup passes through here. Nodes whose cached userAmount is 0 get it filled by
     * getUserAmount, one count query per such node, and this also happens during the tree walk in
     * buildExtendRecursive.
     */
    @Override
    public List<OrgNode> searhListCache(String condition, int start, int count) {
        List<OrgNode> list = super.searhListCache(condition, start, count);
        if (null != list && !list.isEmpty()) {
            for (OrgNode orgNode : list) {
                if (0 == orgNode.getUserAmount()) {
                    orgNode.setUserAmount(getUserAmount(orgNode.getNodeId()));
                }
            }
        }
        return list;
    }

    /**
     * Returns without doing anything when another sync holds the lock. oldTick is read before the
     * download so the increment starts from the last synced point. newTick, read after the sync,
     * decides whether the path table is stale. Exceptions are logged and swallowed. The finally
     * block is reached only after tryLock succeeded, so unlock always matches a held lock.
     */
    @Override
    public void triggerSynchronize(long entityId) throws DaoException {
        HashMap<String, Object> uris = new HashMap<String, Object>();
        uris.put("org_id", entityId);

        if (!syncLock.tryLock()) {
            Logger.i("OrgNodeIncrementCacheDao", "有更新在运行中");
            return;
        }
        long startTime = System.currentTimeMillis();
        Logger.i("OrgNodeIncrementCacheDao", "triggerSynchronize start");
        try {
            long oldTick = getTick(uris);

            // 下载并应用其增量化文件
            downloadAndApplyIncrement(entityId, oldTick);
            triggerSynchronize(uris);
            long costTime = System.currentTimeMillis() - startTime;
            Logger.i("OrgNodeIncrementCacheDao", "同步节点完成" + ", time=" + costTime + "ms");

            long newTick = getTick(uris);
            Logger.d("OrgNodeIncrementCacheDao", "oldTick=" + oldTick + "," + "newTick=" + newTick);

            String msg;
            // Without a member id, rows cannot be keyed, so the rebuild is skipped.
            if (!TextUtils.isEmpty(MemberWrapper.instance().getId())) {
                String KEY = "ORG_NODE_INCREMENT_EXTEND_TICK" + "_" + entityId + "_" + MemberWrapper.instance().getId();
                SharedPreferencesUtil prefs = new SharedPreferencesUtil(AppContextUtils.getContext());
                long orgNodeExtendTick = prefs.getLong(KEY, 0);
                Logger.d("OrgNodeIncrementCacheDao", "orgNodeExtendTick=" + orgNodeExtendTick);
                // The stored tick is updated only after rebuildExtendTable returns, so a rebuild
                // that throws is retried on the next sync.
                if (newTick > orgNodeExtendTick) {
                    Logger.i("OrgNodeIncrementCacheDao", "有更新，生成节点辅助数据开始");
                    long extendStartTime = System.currentTimeMillis();
                    extendDao.updateDB();
                    rebuildExtendTable(entityId);
                    prefs.putLong(KEY, newTick);
                    costTime = System.currentTimeMillis() - extendStartTime;
                    msg = "生成节点辅助数据完成" + ", time=" + costTime + "ms";
                } else {
                    msg = "节点没有更新";
                }
            } else {
                msg = "用户登出， 不更新节点辅助表";
            }
            Logger.i("OrgNodeIncrementCacheDao", msg);
        } catch (Exception e) {
            Logger.w("OrgNodeIncrementCacheDao", e.getMessage());
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            Logger.i("OrgNodeIncrementCacheDao", "triggerSynchronize end" + ", time=" + costTime + "ms");
            syncLock.unlock();
        }
    }
}
