// Stand-in for ActiveAndroid (no registry serves it): opens the app's one SQLite database and,
// when it is created, runs the SQL of the assets' migrations/N.sql files in order of N.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Scanner;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    public static void initialize(final Context context) {
        database = new SQLiteOpenHelper(context, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try {
                    String[] files = context.getAssets().list("migrations");
                    Arrays.sort(files, Comparator.comparingInt(f -> Integer.parseInt(f.replace(".sql", ""))));
                    for (String file : files) {
                        try (Scanner sql = new Scanner(context.getAssets().open("migrations/" + file)).useDelimiter(";")) {
                            while (sql.hasNext()) {
                                String statement = sql.next();
                                if (!statement.trim().isEmpty()) db.execSQL(statement);
                            }
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
