/*
 * Implements the Room database that creates and validates events_table and hands out a single
 * EventDaoImpl. createOpenHelper builds a RoomOpenHelper delegate for schema version 1. Its
 * callbacks create or drop the table, record the identity hash, run registered callbacks and check
 * a migrated table against the expected columns. Raw SQL goes through
 * SQLiteInstrumentation.execSQL when the handle is a framework SQLiteDatabase, and through the
 * handle's own execSQL otherwise. eventDao builds the DAO lazily with double-checked locking on a
 * volatile field.
 */
package com.pelnenix.rio.data;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@Instrumented
public final class LoggedEventsDatabase_Impl extends LoggedEventsDatabase {
  private volatile LoggedEventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Framework databases are routed through New Relic's instrumentation.
        boolean isSQLiteDb = ((Object) _db instanceof SQLiteDatabase);
        if (!isSQLiteDb) {
            // The table has a NOT NULL integer primary key id and a NOT NULL text data column, the
            // exact shape validateMigration expects.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        if (!isSQLiteDb) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!isSQLiteDb) {
            // INSERT OR REPLACE keeps a single row under id 42 holding the identity hash, which
            // RoomOpenHelper checks against the hashes given to its constructor.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ebfa8f839b5e38cb9f43b87238e52cf\")");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ebfa8f839b5e38cb9f43b87238e52cf\")");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        boolean isSQLiteDb = ((Object) _db instanceof SQLiteDatabase);
        if (!isSQLiteDb) {
            // Only events_table is dropped. createAllTables overwrites the room_master_table row
            // with INSERT OR REPLACE when the tables are recreated.
            _db.execSQL("DROP TABLE IF EXISTS `events_table`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `events_table`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEventsTable = new HashMap<String, TableInfo.Column>(2);
        _columnsEventsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEventsTable.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventsTable = new TableInfo("events_table", _columnsEventsTable, _foreignKeysEventsTable, _indicesEventsTable);
        final TableInfo _existingEventsTable = TableInfo.read(_db, "events_table");
        // The open fails with this message, listing the expected and found tables, when column
        // names, types, nullability or primary-key positions differ, or when any foreign key or
        // index is present.
        if (!_infoEventsTable.equals(_existingEventsTable)) {
          throw new IllegalStateException("Migration didn't properly handle events_table(com.pelnenix.rio.data.LoggedEvent).\n"
                  + " Expected:\n" + _infoEventsTable + "\n"
                  + " Found:\n" + _existingEventsTable);
        }
      }
    }, "7ebfa8f839b5e38cb9f43b87238e52cf", "1c6366d2506333c0d749c8732cc16637");
    // The RoomOpenHelper is installed as the SQLite callback, so its create, upgrade and open
    // handling runs when the configured factory opens the named file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "events_table");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when called on the main thread, unless main-thread queries were
    // allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      boolean isSQLiteDb = ((Object) _db instanceof SQLiteDatabase);
      if (!isSQLiteDb) {
          _db.execSQL("DELETE FROM `events_table`");
      } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `events_table`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint runs, then VACUUM shrinks the file. VACUUM
      // cannot run inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
          boolean isSQLiteDb = ((Object) _db instanceof SQLiteDatabase);
          if (!isSQLiteDb) {
              _db.execSQL("VACUUM");
          } else {
              SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
          }
      }
    }
  }

  @Override
  public LoggedEventDao eventDao() {
    // The volatile read lets later calls return the DAO without locking. The second null check
    // inside the lock stops two threads from each building one.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized (this) {
        if (_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }
}
