/*
 * Part of the ActiveAndroid stand-in (see ActiveAndroid): a model class's table name and persisted fields. The
 * fields are those marked @Column; a class with none keeps all its non-static, non-transient fields of the types
 * stored here (text, numbers, booleans, enums, other models by id). A @Column of another Serializable type is kept
 * serialized (as ActiveAndroid's type serializers keep such values).
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TableInfo {

    static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    private static final Set<String> CREATED = new HashSet<>();

    final String tableName;
    final List<Field> fields = new ArrayList<>();
    final List<String> columns = new ArrayList<>();

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        boolean annotated = false;
        for (Class<?> c = type; c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                annotated |= f.isAnnotationPresent(Column.class);
            }
        }
        for (Class<?> c = type; c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                int mod = f.getModifiers();
                if (annotated ? column == null
                        : Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
                columns.add(column != null && !column.name().isEmpty() ? column.name() : f.getName());
            }
        }
    }

    static TableInfo of(Class<?> type) {
        synchronized (ActiveAndroid.class) {
            return ofLocked(type);
        }
    }

    /** Under the one lock of the database (ActiveAndroid.class), so table making and queries never cross. */
    private static TableInfo ofLocked(Class<?> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        // Only column names and types go into the table. The @Column settings that ActiveAndroid
        // writes into its table definition, such as notNull, unique or onDelete, are not applied.
        // Tables are also made on first use rather than when the database is created.
        if (CREATED.add(info.tableName)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.tableName)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < info.fields.size(); i++) {
                sql.append(", ").append(info.columns.get(i)).append(' ')
                        .append(blob(info.fields.get(i).getType()) ? "BLOB" : sqlType(info.fields.get(i).getType()));
            }
            ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
        }
        return info;
    }

    static void clearCreated() {
        CREATED.clear();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** Only @Column fields reach this: the others of such types are left out. */
    private static boolean blob(Class<?> t) {
        return sqlType(t) == null && Serializable.class.isAssignableFrom(t);
    }

    ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Object v = fields.get(i).get(model);
            String col = columns.get(i);
            if (v == null) {
                values.putNull(col);
            } else if (blob(fields.get(i).getType())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(v);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                values.put(col, bytes.toByteArray());
            } else if (v instanceof Enum) {
                values.put(col, ((Enum<?>) v).name());
            } else if (v instanceof Model) {
                values.put(col, ((Model) v).getId());
            } else if (v instanceof Boolean) {
                values.put(col, (Boolean) v ? 1 : 0);
            } else if (v instanceof Number && !(v instanceof Float || v instanceof Double)) {
                values.put(col, ((Number) v).longValue());
            } else if (v instanceof Number) {
                values.put(col, ((Number) v).doubleValue());
            } else {
                values.put(col, v.toString());
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void fill(Model model, Cursor cursor) throws IllegalAccessException {
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            int idx = cursor.getColumnIndex(columns.get(i));
            if (idx < 0) {
                continue;
            }
            Class<?> t = f.getType();
            if (cursor.isNull(idx)) {
                if (!t.isPrimitive()) {
                    f.set(model, null);
                }
            } else if (blob(t)) {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(idx)))) {
                    f.set(model, in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (t == String.class) {
                f.set(model, cursor.getString(idx));
            } else if (t.isEnum()) {
                f.set(model, Enum.valueOf((Class<Enum>) t, cursor.getString(idx)));
            } else if (Model.class.isAssignableFrom(t)) {
                f.set(model, Model.load((Class<? extends Model>) t, cursor.getLong(idx)));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getLong(idx) != 0);
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(idx));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(idx));
            } else if (t == short.class || t == Short.class) {
                f.set(model, cursor.getShort(idx));
            } else if (t == byte.class || t == Byte.class) {
                f.set(model, (byte) cursor.getInt(idx));
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(idx));
            } else {
                f.set(model, cursor.getDouble(idx));
            }
        }
    }
}
