package com.nd.sdp.networkmonitor.greendao;

import java.util.Map;

import org.greenrobot.greendao.b.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends c_2 {

    private final a_2 networkMonitorCellDaoConfig;

    private final NetworkMonitorCellDao networkMonitorCellDao;

    public DaoSession(org.greenrobot.greendao.a.a_2 db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // If DaoMaster did not register NetworkMonitorCellDao, the map lookup returns null and
        // this line throws a NullPointerException.
        networkMonitorCellDaoConfig = daoConfigMap.get(NetworkMonitorCellDao.class).a();
        networkMonitorCellDaoConfig.a(type);

        // Each session has one DAO instance, and getNetworkMonitorCellDao always returns that same
        // instance.
        networkMonitorCellDao = new NetworkMonitorCellDao(networkMonitorCellDaoConfig, this);

        registerDao(NetworkMonitorCell.class, networkMonitorCellDao);
    }

    public void clear() {
        networkMonitorCellDaoConfig.b().a();
    }

    public NetworkMonitorCellDao getNetworkMonitorCellDao() {
        return networkMonitorCellDao;
    }

}
