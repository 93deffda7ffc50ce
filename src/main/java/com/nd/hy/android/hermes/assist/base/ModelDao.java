/*
 * Saves lists of plain objects to SQLite by reflection. Each save collects the type's storable
 * fields and creates the table if it is missing. In one transaction it then deletes the rows
 * matched by the position range and the fixed selection, and inserts the items at consecutive
 * positions. Every instance writes through the one helper from Database.get.
 */
package com.nd.hy.android.hermes.assist.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hy.android.hermes.frame.base.FrameAppContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local SQLite cache of one model type, limited to the rows a selection picks (for example one
 * user's rows). Each model is a table named after its class, with one column per field of a plain
 * type (numbers, booleans, text) and the row's place in the cached list.
 */
public class ModelDao<T> {

    /**
     * Column holding each row's index in the saved list, so that one page of rows can be replaced
     * by position.
     */
    private static final String POSITION = "_position";

    private final Class<T> type;

    /**
     * Where clause fixed at construction and ANDed into every delete; its placeholders take
     * selectionArgs, which are added after the range arguments.
     */
    private final String selection;

    private final String[] selectionArgs;

    public ModelDao(Class<T> type, String selection, String[] selectionArgs) {
        this.type = type;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    /**
     * Replaces the selected rows by items, in their order; null or empty leaves no row.
     */
    public void save(List<T> items) {
        // No range and offset 0: every selected row is deleted, and positions start again at 0.
        write(items, "", new ArrayList<String>(), 0);
    }

    /**
     * Replaces the selected rows at places offset .. offset + limit - 1 by items.
     */
    public void save(List<T> items, int limit, int offset) {
        // Example: limit 20 with offset 40 deletes positions 40 to 59 and writes the items at 40,
        // 41 and so on.
        write(items, POSITION + " >= ? AND " + POSITION + " < ?",
                new ArrayList<>(Arrays.asList(String.valueOf(offset), String.valueOf(offset + limit))), offset);
    }

    private void write(List<T> items, String range, List<String> args, int offset) {
        List<Field> fields = columns();
        SQLiteDatabase db = Database.get().getWritableDatabase();
        String table = type.getSimpleName();
        // Runs on every write so the table exists before the delete; IF NOT EXISTS makes the
        // repeats harmless.
        createTable(db, table, fields);

        StringBuilder where = new StringBuilder(range);
        // The selection is wrapped in parentheses so an OR inside it cannot escape the AND with
        // the range.
        if (selection != null) {
            where.append(where.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        // The delete and the inserts commit together. If an insert throws, endTransaction rolls
        // back and the old rows remain.
        db.beginTransaction();
        try {
            // An empty clause passes null, which deletes every row of the table.
            db.delete(table, where.length() > 0 ? where.toString() : null, args.toArray(new String[0]));
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    db.insertOrThrow(table, null, values(items.get(i), fields, offset + i));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<Field> columns() {
        List<Field> fields = new ArrayList<>();
        // Walks up the superclasses, so inherited fields become columns too.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static fields, transient fields and fields whose type sqlType cannot map get no
                // column.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        // The remaining primitives except char, and the matching wrappers, map to INTEGER; char
        // and Character get no column.
        if (t.isPrimitive() && t != char.class || t == Integer.class || t == Long.class || t == Short.class
                || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void createTable(SQLiteDatabase db, String table, List<Field> fields) {
        // Names are quoted, _id autoincrements, and the position column comes before the field
        // columns.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ").append(POSITION).append(" INTEGER");
        for (Field field : fields) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static ContentValues values(Object item, List<Field> fields, int position) {
        ContentValues values = new ContentValues();
        values.put(POSITION, position);
        try {
            for (Field field : fields) {
                Object value = field.get(item);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    // Float and Double are checked before the general Number branch, which would
                    // truncate them to long.
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static class Database extends SQLiteOpenHelper {

        private static Database instance;

        private final Context context;

        private Database(Context context) {
            // One version-1 database file shared by all model types, with one table per type.
            super(context, "hermes_models.db", null, 1);
            this.context = context;
        }

        /** One helper per application context (a new one when the application was made again). */
        static synchronized Database get() {
            // The cached helper is kept only while it was made for this same application context
            // object; a different context gets a new helper.
            Context context = FrameAppContext.getContext();
            if (instance == null || instance.context != context) {
                instance = new Database(context);
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // tables are made on first use of each model
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
