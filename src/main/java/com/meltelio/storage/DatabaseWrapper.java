/*
 * Base SQLite helper that creates and upgrades a schema built from a list of table objects that a
 * subclass supplies. Subclasses implement getTables(). The list is fetched once and reused by both
 * onCreate and onUpgrade. The class also offers a VACUUM call and hands out the writable database.
 */
package com.meltelio.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltelio.storage.table.DatabaseTable;

import java.util.Iterator;
import java.util.List;

public abstract class DatabaseWrapper
  extends SQLiteOpenHelper
{
  /**
   * Stays null until the first create or upgrade callback, then holds the list from getTables()
   * for the wrapper's lifetime.
   */
  private List<DatabaseTable> cachedTables = null;
  protected final Context context;
  
  public DatabaseWrapper(Context context, String name)
  {
    // Schema version 65 is passed with a null cursor factory, so the platform calls onUpgrade
    // whenever a stored database has a different older version.
    super(context, name, null, 65);
    this.context = context;
  }
  
  private List<DatabaseTable> getCachedTables()
  {
    if (cachedTables == null) {
      cachedTables = getTables();
    }
    return cachedTables;
  }
  
  public abstract List<DatabaseTable> getTables();
  
  @Override
  public void onCreate(SQLiteDatabase database)
  {
    Iterator<DatabaseTable> iterator = getCachedTables().iterator();
    while (iterator.hasNext()) {
      iterator.next().onCreate(database);
    }
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    Iterator<DatabaseTable> iterator = getCachedTables().iterator();
    while (iterator.hasNext())
    {
      DatabaseTable table = iterator.next();
      try
      {
        // Each table runs its create step before its upgrade step, so table onCreate is also
        // called on databases that already exist. A runtime failure in either step is rethrown
        // with the table name and both versions added.
        table.onCreate(database);
        table.onUpgrade(database, oldVersion, newVersion);
      }
      catch (RuntimeException e)
      {
        throw new RuntimeException("Failed updating table " + table.getTableName() + " from version " + oldVersion + " to " + newVersion, e);
      }
    }
  }
  
  public boolean vacuum()
  {
    try
    {
      // SQLException is swallowed here, so callers only learn of a failure through the false
      // return.
      getDatabase().execSQL("VACUUM");
      return true;
    }
    catch (SQLException e) {}
    return false;
  }
  
  public SQLiteDatabase getDatabase()
  {
    return getWritableDatabase();
  }
}
