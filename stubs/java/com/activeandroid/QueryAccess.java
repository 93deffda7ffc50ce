/* Part of the ActiveAndroid stand-in (see ActiveAndroid): lets the query package read tables and rows. */
package com.activeandroid;

import android.database.Cursor;

public final class QueryAccess {

    private QueryAccess() {
    }

    public static String tableName(Class<? extends Model> type) {
        return TableInfo.of(type).tableName;
    }

    public static Model read(Class<? extends Model> type, Cursor cursor) {
        try {
            Model model = type.getDeclaredConstructor().newInstance();
            TableInfo.of(type).fill(model, cursor);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
