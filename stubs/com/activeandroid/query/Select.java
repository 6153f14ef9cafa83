// Stand-in for ActiveAndroid's Select: loads a model's rows, with the where clause's arguments
// bound as SQL parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public class Select {
    private Class<? extends Model> type;
    private String where = "1";
    private String[] arguments = {};

    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String clause, Object... arguments) {
        where = clause;
        this.arguments = new String[arguments.length];
        for (int i = 0; i < arguments.length; i++) this.arguments[i] = String.valueOf(arguments[i]);
        return this;
    }

    public <T extends Model> List<T> execute() throws ReflectiveOperationException {
        Table table = type.getAnnotation(Table.class);
        String sql = "SELECT * FROM " + table.name() + " WHERE " + where + " ORDER BY " + table.id();
        List<T> models = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, arguments)) {
            while (cursor.moveToNext()) {
                T model = (T) type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                models.add(model);
            }
        }
        return models;
    }

    public <T extends Model> T executeSingle() throws ReflectiveOperationException {
        List<T> models = execute();
        return models.isEmpty() ? null : models.get(0);
    }
}
