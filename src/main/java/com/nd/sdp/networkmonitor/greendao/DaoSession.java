/*
 * Per-session holder for the cell DAO. It copies the shared DAO config, gives the copy its own
 * identity scope of the requested type, and exposes the DAO built on it.
 */
package com.nd.sdp.networkmonitor.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig networkMonitorCellDaoConfig;

    private final NetworkMonitorCellDao networkMonitorCellDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The shared config from DaoMaster is cloned before initIdentityScope, so each session
        // gets its own identity cache instead of replacing another session's.
        networkMonitorCellDaoConfig = daoConfigMap.get(NetworkMonitorCellDao.class).clone();
        networkMonitorCellDaoConfig.initIdentityScope(type);

        networkMonitorCellDao = new NetworkMonitorCellDao(networkMonitorCellDaoConfig, this);

        registerDao(NetworkMonitorCell.class, networkMonitorCellDao);
    }

    public void clear() {
        // Empties only this session's identity cache; database rows are untouched.
        networkMonitorCellDaoConfig.getIdentityScope().clear();
    }

    public NetworkMonitorCellDao getNetworkMonitorCellDao() {
        return networkMonitorCellDao;
    }

}
