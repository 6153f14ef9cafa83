// Stand-in for ActiveAndroid's Model (no registry serves ActiveAndroid): a row of its class's
// @Table, whose @Column fields save() inserts, or updates once the row has an id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    public final void save() {
        Table table = getClass().getAnnotation(Table.class);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                String name = columnName(field);
                Object value = field.get(this);
                if (name.equals(table.id())) continue;
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) id = ActiveAndroid.getDatabase().insertOrThrow(table.name(), null, values);
        else ActiveAndroid.getDatabase().update(table.name(), values, table.id() + " = ?", new String[]{id.toString()});
    }

    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(getClass().getAnnotation(Table.class).id()));
        for (Field field : columns(getClass())) {
            int index = cursor.getColumnIndexOrThrow(columnName(field));
            Class<?> type = field.getType();
            if (cursor.isNull(index)) field.set(this, type.isPrimitive() ? field.get(this) : null);
            else if (type == long.class || type == Long.class) field.set(this, cursor.getLong(index));
            else if (type == int.class || type == Integer.class) field.set(this, cursor.getInt(index));
            else if (type == boolean.class || type == Boolean.class) field.set(this, cursor.getInt(index) != 0);
            else field.set(this, cursor.getString(index));
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (; type != Model.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }
}
