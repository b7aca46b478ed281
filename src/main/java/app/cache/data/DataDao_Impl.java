/*
 * Reads and writes DataBean2 rows in the `data` table through a RoomDatabase. insertData and
 * updateData each wrap a batch in one transaction and run a prepared statement per bean through an
 * adapter built in the constructor. queryData runs a keyed SELECT and turns each cursor row into a
 * bean with the converter method. Each write method checks that no suspending transaction is open
 * before starting its own, and the database handle is the only shared state.
 */
package app.cache.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DataDao_Impl implements DataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DataBean2> __insertionAdapterOfDataBean2;

  public final EntityDeletionOrUpdateAdapter<DataBean2> __updateAdapterOfDataBean2;

  public DataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds uid, key and value in column order; a null key or value is bound as SQL NULL rather
    // than skipped, so positions 2 and 3 always receive a value.
    this.__insertionAdapterOfDataBean2 = new EntityInsertionAdapter<DataBean2>(__db) {
      @Override
      public String createQuery() {
        // nullif maps id 0 to NULL so SQLite assigns a uid. A nonzero uid that already exists
        // replaces the existing row.
        return "INSERT OR REPLACE INTO `data` (`uid`,`data_key`,`data_value`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataBean2 value) {
        stmt.bindLong(1, value.getId());
        if (value.getDataKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataKey());
        }
        if (value.getDataValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataValue());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<DataBean2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataBean2 value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Matches on the uid and also writes it back, so uid is bound twice, at positions 1 and 4;
    // with OR ABORT a constraint violation throws instead of being ignored.
    this.__updateAdapterOfDataBean2 = new EntityDeletionOrUpdateAdapter<DataBean2>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `data` SET `uid` = ?,`data_key` = ?,`data_value` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataBean2 value) {
        stmt.bindLong(1, value.getId());
        if (value.getDataKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataKey());
        }
        if (value.getDataValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataValue());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void updateData(DataBean2... weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per bean; if any of them throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so the
      // earlier beans are not kept either.
      __updateAdapterOfDataBean2.handleMultiple(weathers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertData(DataBean2... weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans are inserted in one transaction; an exception from any of them skips
      // setTransactionSuccessful and rolls back the inserts made before it.
      __insertionAdapterOfDataBean2.insert(weathers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DataBean2> queryData(String key) {
    final String _sql = "SELECT * FROM data WHERE data_key = ?";
    // The statement comes from a shared pool sized for one argument and must be released after the
    // cursor closes, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      // = NULL matches nothing, so a null key yields an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the cursor row count; zero rows give an empty list.
      final List<DataBean2> _result = new ArrayList<DataBean2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataBean2 _item;
        _item = __entityCursorConverter_appCacheDataDataBean2(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up each column by name; getColumnIndex returns -1 for a column the cursor lacks, and
   * that field then keeps the value a new DataBean2 starts with.
   */
  public final DataBean2 __entityCursorConverter_appCacheDataDataBean2(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("uid");
    final int _cursorIndexOfDataKey = cursor.getColumnIndex("data_key");
    final int _cursorIndexOfDataValue = cursor.getColumnIndex("data_value");
    final DataBean2 _entity = new DataBean2();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfDataKey != -1) {
      final String _tmpDataKey;
      _tmpDataKey = cursor.getString(_cursorIndexOfDataKey);
      _entity.setDataKey(_tmpDataKey);
    }
    if (_cursorIndexOfDataValue != -1) {
      final String _tmpDataValue;
      _tmpDataValue = cursor.getString(_cursorIndexOfDataValue);
      _entity.setDataValue(_tmpDataValue);
    }
    return _entity;
  }
}
