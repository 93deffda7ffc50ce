/*
 * Stand-in for ActiveAndroid's From (see com.activeandroid.ActiveAndroid): where/orderBy/limit, then execute()
 * (rows, or for a Delete the removal) or executeSingle(). Values are bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.QueryAccess;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> table;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... params) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (params != null) {
            for (Object p : params) {
                args.add(p);
            }
        }
        return this;
    }

    public From and(String clause, Object... params) {
        return where(clause, params);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String tableName = QueryAccess.tableName(table);
        String sqlWhere = where.length() > 0 ? where.toString() : null;
        synchronized (ActiveAndroid.class) {
            if (delete) {
                ActiveAndroid.getDatabase().execSQL("DELETE FROM " + tableName
                        + (sqlWhere != null ? " WHERE " + sqlWhere : ""), args.toArray());
                return null;
            }
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tableName);
            if (sqlWhere != null) {
                sql.append(" WHERE ").append(sqlWhere);
            }
            if (orderBy != null) {
                sql.append(" ORDER BY ").append(orderBy);
            }
            if (limit != null) {
                sql.append(" LIMIT ").append(limit);
            }
            List<T> rows = new ArrayList<>();
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(inlineNulls(sql.toString()), bindArgs());
            try {
                while (cursor.moveToNext()) {
                    rows.add((T) QueryAccess.read(table, cursor));
                }
            } finally {
                cursor.close();
            }
            return rows;
        }
    }

    public <T extends Model> T executeSingle() {
        if (!delete) {
            limit = "1";
        }
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** rawQuery binds strings only (numbers compare through the columns' affinity); nulls are left out. */
    private String[] bindArgs() {
        List<String> out = new ArrayList<>();
        for (Object a : args) {
            if (a != null) {
                out.add(a instanceof Enum ? ((Enum<?>) a).name()
                        : a instanceof Boolean ? ((Boolean) a ? "1" : "0") : a.toString());
            }
        }
        return out.toArray(new String[0]);
    }

    /** rawQuery cannot bind a null: its placeholder becomes NULL (so "x = ?" matches no row, as SQL has it). */
    private String inlineNulls(String sql) {
        if (!args.contains(null)) {
            return sql;
        }
        StringBuilder out = new StringBuilder();
        int arg = 0;
        boolean quoted = false;
        for (char c : sql.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
            }
            if (c == '?' && !quoted) {
                out.append(args.get(arg++) == null ? "NULL" : "?");
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
