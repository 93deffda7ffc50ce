package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Organization lookups by id. The implementation shown treats every entityId as an org id.
 */
public interface OrganizationDao {

    /**
     * 获取列表中的某个实体
     *
     * @param entityId 实体id
     * @return 指定实体
     * @throws DaoException 数据异常
     */
    Organization get(long entityId) throws DaoException;

    /**
     * 获取某组织下部门子节点数量
     *
     * @param entityId 集合所属的某个实体的id
     * @return 节点数量
     * @throws DaoException 数据异常
     */
    long getSubNodeAmount(long entityId) throws DaoException;

    /**
     * 获取某组织下用户数量
     *
     * @param entityId 集合所属的某个实体的id
     * @return 用户数量
     * @throws DaoException 数据异常
     */
    long getUserAmount(long entityId) throws DaoException;
}
