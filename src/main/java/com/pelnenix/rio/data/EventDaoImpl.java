/*
 * Reads and writes the events_table rows that hold logged events, each an id and a data string.
 * Inserts and both deletes run inside a transaction that is committed only when the statement
 * completes. The delete statements are reusable SharedSQLiteStatement objects, acquired per call
 * and released in finally. Queries acquire a RoomSQLiteQuery, and the cursor is closed and the
 * query released in finally. getEventsUpTo and deleteRange both work on inclusive id bounds, so a
 * batch read up to an id can later be removed by the same id range.
 */
package com.pelnenix.rio.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class EventDaoImpl implements LoggedEventDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<LoggedEvent> insertAdapter;

  private final SharedSQLiteStatement deleteRangeStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public EventDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<LoggedEvent>(database) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, an id that already exists fails with a constraint error rather
        // than replacing the row. The surrounding transaction is then rolled back.
        return "INSERT OR ABORT INTO `events_table`(`id`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LoggedEvent entity) {
        statement.bindLong(1, entity.getId());
        // A null data value is bound as SQL NULL, which the NOT NULL data column in the table
        // schema rejects.
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getData());
        }
      }
    };
    this.deleteRangeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM events_table WHERE id >= ? AND id <= ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM events_table";
      }
    };
  }

  @Override
  public void insert(LoggedEvent event) {
    database.beginTransaction();
    try {
      insertAdapter.insert(event);
      // Without this mark, endTransaction rolls the insert back, so an exception from insert
      // leaves the table unchanged.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM events_table";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = database.query(_statement);
    try {
      int _result;
      // COUNT(*) yields one row; the zero fallback only covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteRange(long startId, long endId) {
    final SupportSQLiteStatement _stmt = deleteRangeStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.bindLong(1, startId);
      // Both bounds are inclusive: startId 5 and endId 8 remove ids 5, 6, 7 and 8. A start above
      // the end deletes nothing.
      _stmt.bindLong(2, endId);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteRangeStatement.release(_stmt);
    }
  }

  @Override
  public List<LoggedEvent> getEventsUpTo(int limit, long cursor) {
    // The cursor argument is an inclusive upper id bound. With ids 1 to 10, limit 3 and cursor 7,
    // this returns ids 1, 2 and 3 in ascending order.
    final String _sql = "SELECT * FROM events_table WHERE id <= ? ORDER BY id ASC LIMIT ?";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, cursor);
    _statement.bindLong(2, limit);
    Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // The list is sized to the row count, and an empty result gives an empty list rather than
      // null.
      final List<LoggedEvent> _result = new ArrayList<LoggedEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LoggedEvent _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new LoggedEvent(_tmpId,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LoggedEvent getLatestEvent() {
    final String _sql = "SELECT * FROM events_table ORDER BY id DESC LIMIT 1";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final LoggedEvent _result;
      // This yields the row with the highest id, or null when the table is empty.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new LoggedEvent(_tmpId,_tmpData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
