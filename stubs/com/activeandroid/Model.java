// Stand-in for ActiveAndroid's Model: a row of its @Table, whose @Column fields save() inserts,
// or updates once the row has an id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    public final void save() throws IllegalAccessException {
        Table table = getClass().getAnnotation(Table.class);
        ContentValues values = new ContentValues();
        for (Field field : getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(Column.class) || name(field).equals(table.id())) continue;
            field.setAccessible(true);
            Object value = field.get(this);
            values.put(name(field), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
        }
        if (id == null) id = ActiveAndroid.getDatabase().insertOrThrow(table.name(), null, values);
        else ActiveAndroid.getDatabase().update(table.name(), values, table.id() + " = ?", new String[]{id.toString()});
    }

    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(getClass().getAnnotation(Table.class).id()));
        for (Field field : getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(Column.class)) continue;
            field.setAccessible(true);
            String value = cursor.getString(cursor.getColumnIndexOrThrow(name(field)));
            Class<?> type = field.getType();
            if (value == null || type == String.class) field.set(this, value);
            else if (type == boolean.class) field.set(this, !value.equals("0"));
            else if (type == int.class) field.set(this, Integer.valueOf(value));
            else field.set(this, Long.valueOf(value));
        }
    }

    private static String name(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }
}
