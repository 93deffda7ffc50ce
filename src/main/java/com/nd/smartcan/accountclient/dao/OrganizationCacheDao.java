/*
 * Fetches single organizations, and their node and user counts, through the cached REST layer in
 * the regular cache database, keyed by org_id. Detail and list lookups are wrapped so that any
 * DaoException is reported with the current trace id and then rethrown unchanged.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.model.OrgNodeAmount;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrganizationCacheDao extends CacheDao<Organization> implements OrganizationDao {

    /**
     * Builds the org_id placeholder map that the detail URL template needs.
     */
    @Override
    public Organization get(long orgId) throws DaoException {
        Map<String, Object> uris = new HashMap<String, Object>();
        uris.put("org_id", orgId);

        return get(uris);
    }

    /**
     * Reports before rethrowing, so callers still receive the original exception.
     */
    @Override
    public Organization get(DetailDataLayer<Organization> layer, Map<String, Object> uris, boolean needCallback)
            throws DaoException {
        Organization result;
        try {
            result = super.get(layer, uris, needCallback);
        } catch (DaoException e) {
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
        return result;
    }

    @Override
    public Api getApi() {
        return UcApiHelper.getUcApi("cache", Organization.class.getSimpleName());
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The detail URL is filled from org_id, which is also the cache key field.
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}organizations/${org_id}").withKeyField("org_id")
                .withExpire(86400);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected IDbInfo getSelfDbInfo() {
        return UCClientConst.UC_CACHE_DB_INFO;
    }

    /**
     * Reads the count from the organization's node-count endpoint through the cache layer and
     * casts the result to OrgNodeAmount.
     */
    @Override
    public long getSubNodeAmount(long orgId) throws DaoException {
        Map<String, Object> uris = new HashMap<String, Object>();
        uris.put("org_id", orgId);

        OrgNodeAmount amount = (OrgNodeAmount) get("${UCBaseUrl}organizations/${org_id}/nodes/actions/count", uris,
                OrgNodeAmount.class);
        return amount.getNodeAmount();
    }

    /**
     * Same pattern as getSubNodeAmount, using the user-count endpoint and UserAmount.
     */
    @Override
    public long getUserAmount(long orgId) throws DaoException {
        Map<String, Object> uris = new HashMap<String, Object>();
        uris.put("org_id", orgId);

        UserAmount amount = (UserAmount) get("${UCBaseUrl}organizations/${org_id}/users/actions/count", uris,
                UserAmount.class);
        return amount.getUserAmount();
    }

    /**
     * Same reporting wrapper as the detail lookup, applied to list loads.
     */
    @Override
    protected List<Organization> list(ListDataLayer<Organization> layer, Map<String, Object> uris, boolean needCallback)
            throws DaoException {
        List<Organization> result;
        try {
            result = super.list(layer, uris, needCallback);
        } catch (DaoException e) {
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
        return result;
    }

}
