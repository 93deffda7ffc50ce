/*
 * Stand-in for ActiveAndroid's Model (see ActiveAndroid): a row of its class's table. save() inserts or updates,
 * delete() removes the row.
 */
package com.activeandroid;

import com.activeandroid.query.Select;

public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        synchronized (ActiveAndroid.class) {
            try {
                if (mId == null) {
                    // insertOrThrow throws on a failed insert here, where ActiveAndroid's save
                    // calls insert, which returns -1 on failure and keeps it as the id.
                    mId = ActiveAndroid.getDatabase().insertOrThrow(info.tableName, null, info.toValues(this));
                } else {
                    ActiveAndroid.getDatabase().update(info.tableName, info.toValues(this),
                            TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        synchronized (ActiveAndroid.class) {
            ActiveAndroid.getDatabase().delete(info.tableName, TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
        }
        mId = null;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(TableInfo.ID + " = ?", id).executeSingle();
    }
}
