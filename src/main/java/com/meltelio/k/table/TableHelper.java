package com.meltelio.k.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltelio.utils.DateUtils;

public abstract class TableHelper {
  protected final Context context;
  private final SQLiteOpenHelper dbHelper;

  public TableHelper(Context context, SQLiteOpenHelper dbHelper) {
    this.context = context;
    this.dbHelper = dbHelper;
  }

  public abstract String getTableName();
  public abstract String[][] getColumnDefinitions();
  public void onInit() {}

  public final void create(SQLiteDatabase db) {
    String[][] columns = getColumnDefinitions();
    db.execSQL(DateUtils.createTableSql(getTableName(), columns));
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

  public final SQLiteDatabase getWritableDatabase() {
    int tries = 2;

    while (true) {
      try {
        return dbHelper.getWritableDatabase();
      } catch (SQLiteException e) {
        if (tries == 0) throw e;
        tries--;
      }
    }
  }

  public final long countRows() {
    Cursor c = null;
    try {
      SQLiteDatabase db = getWritableDatabase();
      c = db.rawQuery("SELECT COUNT(1) FROM " + getTableName(), null);
      c.moveToFirst();
      return c.getLong(0);
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }
}
