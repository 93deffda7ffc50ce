/*
 * Maps NetworkMonitorCell objects to rows of the NETWORK_MONITOR_CELL table and back for greenDAO.
 * The Properties ordinals fix the column order used everywhere. createTable lays out the columns
 * in that order, bindValues writes each field to bind slot ordinal plus one, and the read methods
 * take column offset plus ordinal from a cursor. The stack list passes through a StringConverter
 * in both directions. The autoincrement _id key is copied into the entity after each insert.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NETWORK_MONITOR_CELL".
 */
public class NetworkMonitorCellDao extends AbstractDao<NetworkMonitorCell, Long> {

    public static final String TABLENAME = "NETWORK_MONITOR_CELL";

    /**
     * Properties of entity NetworkMonitorCell.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must match the column's position in createTable and its bind and
         * cursor indexes below, so adding a column means updating all of these together.
         */
        public final static Property System_version = new Property(0, String.class, "system_version", false, "SYSTEM_VERSION");
        public final static Property App_version = new Property(1, String.class, "app_version", false, "APP_VERSION");
        public final static Property Build_version = new Property(2, String.class, "build_version", false, "BUILD_VERSION");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Network_type = new Property(5, String.class, "network_type", false, "NETWORK_TYPE");
        public final static Property Hostname = new Property(6, String.class, "hostname", false, "HOSTNAME");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Params = new Property(8, String.class, "params", false, "PARAMS");
        public final static Property Method = new Property(9, String.class, "method", false, "METHOD");
        /**
         * A primitive int, so the column is declared NOT NULL and is always bound.
         */
        public final static Property Status_code = new Property(10, int.class, "status_code", false, "STATUS_CODE");
        public final static Property Size = new Property(11, long.class, "size", false, "SIZE");
        /**
         * Compared by NetMonitorCache.clearOutOfDate against System.currentTimeMillis() minus
         * eight days.
         */
        public final static Property Timestamp = new Property(12, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Elapsed = new Property(13, long.class, "elapsed", false, "ELAPSED");
        /**
         * Declared as String here while the entity holds a List<String>; stackConverter translates
         * between the two.
         */
        public final static Property Stack = new Property(14, String.class, "stack", false, "STACK");
        public final static Property Headers = new Property(15, String.class, "headers", false, "HEADERS");
        /**
         * The only primary key, a nullable Long so that a new entity without an id lets SQLite
         * assign one.
         */
        public final static Property Id = new Property(16, Long.class, "id", true, "_id");
    }

    /**
     * An instance field, so each DAO, one per DaoSession, has its own converter.
     */
    private final StringConverter stackConverter = new StringConverter();

    public NetworkMonitorCellDao(DaoConfig config) {
        super(config);
    }

    /**
     * The two-argument form used by DaoSession, which ties the DAO to that session.
     */
    public NetworkMonitorCellDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table exists; OpenHelper.onCreate passes false, so an existing table there would
        // throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must follow the Properties ordinals, because binding and cursor reads
        // address columns by position. _id comes last at ordinal 16, and AUTOINCREMENT keeps
        // SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK_MONITOR_CELL\" (" +
                "\"SYSTEM_VERSION\" TEXT," + // 0: system_version
                "\"APP_VERSION\" TEXT," + // 1: app_version
                "\"BUILD_VERSION\" TEXT," + // 2: build_version
                "\"UID\" TEXT," + // 3: uid
                "\"TYPE\" TEXT," + // 4: type
                "\"NETWORK_TYPE\" TEXT," + // 5: network_type
                "\"HOSTNAME\" TEXT," + // 6: hostname
                "\"URL\" TEXT," + // 7: url
                "\"PARAMS\" TEXT," + // 8: params
                "\"METHOD\" TEXT," + // 9: method
                "\"STATUS_CODE\" INTEGER NOT NULL ," + // 10: status_code
                "\"SIZE\" INTEGER NOT NULL ," + // 11: size
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 12: timestamp
                "\"ELAPSED\" INTEGER NOT NULL ," + // 13: elapsed
                "\"STACK\" TEXT," + // 14: stack
                "\"HEADERS\" TEXT," + // 15: headers
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 16: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper.onUpgrade calls this with ifExists true, so upgrading a database that
        // lacks the table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NETWORK_MONITOR_CELL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetworkMonitorCell entity) {
        // Clearing first matters because null fields are skipped rather than bound; without it, a
        // reused statement would keep the previous entity's values in those slots.
        stmt.clearBindings();

        String system_version = entity.getSystem_version();
        if (system_version != null) {
            // Bind slots are 1-based, so property ordinal 0 goes to slot 1; every slot index below
            // is the ordinal plus one.
            stmt.bindString(1, system_version);
        }

        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(2, app_version);
        }

        String build_version = entity.getBuild_version();
        if (build_version != null) {
            stmt.bindString(3, build_version);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String network_type = entity.getNetwork_type();
        if (network_type != null) {
            stmt.bindString(6, network_type);
        }

        String hostname = entity.getHostname();
        if (hostname != null) {
            stmt.bindString(7, hostname);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(9, params);
        }

        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(10, method);
        }
        // Primitive fields are always bound, with no null check; status_code, at ordinal 10, goes
        // to slot 11.
        stmt.bindLong(11, entity.getStatus_code());
        stmt.bindLong(12, entity.getSize());
        stmt.bindLong(13, entity.getTimestamp());
        stmt.bindLong(14, entity.getElapsed());

        List<String> stack = entity.getStack();
        if (stack != null) {
            // The converter flattens the list into one string before binding; a null list leaves
            // slot 15 NULL.
            stmt.bindString(15, stackConverter.convertToDatabaseValue(stack));
        }

        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(16, headers);
        }

        Long id = entity.getId();
        if (id != null) {
            // Slot 17 stays NULL when the entity has no id, which makes SQLite assign the next
            // autoincrement value on insert.
            stmt.bindLong(17, id.longValue());
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for greenDAO paths that use a raw
     * Android SQLiteStatement; both must change together whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NetworkMonitorCell entity) {
        stmt.clearBindings();

        String system_version = entity.getSystem_version();
        if (system_version != null) {
            stmt.bindString(1, system_version);
        }

        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(2, app_version);
        }

        String build_version = entity.getBuild_version();
        if (build_version != null) {
            stmt.bindString(3, build_version);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String network_type = entity.getNetwork_type();
        if (network_type != null) {
            stmt.bindString(6, network_type);
        }

        String hostname = entity.getHostname();
        if (hostname != null) {
            stmt.bindString(7, hostname);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(9, params);
        }

        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(10, method);
        }
        stmt.bindLong(11, entity.getStatus_code());
        stmt.bindLong(12, entity.getSize());
        stmt.bindLong(13, entity.getTimestamp());
        stmt.bindLong(14, entity.getElapsed());

        List<String> stack = entity.getStack();
        if (stack != null) {
            stmt.bindString(15, stackConverter.convertToDatabaseValue(stack));
        }

        String headers = entity.getHeaders();
        if (headers != null) {
            stmt.bindString(16, headers);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(17, id);
        }
    }

    /**
     * The key sits at column offset + 16, matching Id's ordinal; offset lets greenDAO read this
     * entity from a wider joined row, so offset 17 puts the key at column 33.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NetworkMonitorCell readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which matches the ordinals from offset+0 for
        // system_version through offset+16 for id. Nullable columns turn SQL NULL into null, while
        // the four NOT NULL numbers are read directly.
        NetworkMonitorCell entity = new NetworkMonitorCell( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // system_version
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // app_version
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // build_version
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // network_type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hostname
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // params
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // method
                cursor.getInt(offset + 10), // status_code
                cursor.getLong(offset + 11), // size
                cursor.getLong(offset + 12), // timestamp
                cursor.getLong(offset + 13), // elapsed
                cursor.isNull(offset + 14) ? null : stackConverter.convertToEntityProperty(cursor.getString(offset + 14)), // stack
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // headers
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NetworkMonitorCell entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructor-based read, so every field, id included, is overwritten.
        entity.setSystem_version(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApp_version(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBuild_version(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNetwork_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHostname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParams(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMethod(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus_code(cursor.getInt(offset + 10));
        entity.setSize(cursor.getLong(offset + 11));
        entity.setTimestamp(cursor.getLong(offset + 12));
        entity.setElapsed(cursor.getLong(offset + 13));
        entity.setStack(cursor.isNull(offset + 14) ? null : stackConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setHeaders(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(NetworkMonitorCell entity, long rowId) {
        // Copies SQLite's new row id into the entity so that a later update or delete by key
        // reaches this row; NetMonitorCache.clearAlreadyUpload deletes by that id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(NetworkMonitorCell entity) {
        // A null entity yields a null key instead of throwing; an entity that has not been
        // inserted yet also has a null id.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh entities from the
        // database.
        return true;
    }

}
