/*
 * Stores UploadRequest rows in the `params` table through a RoomDatabase. insertUploadRequests and
 * deleteUploadRequests each run a batch inside one transaction, using adapters built in the
 * constructor, and getAll reads every row back through the cursor converter. Unlike the `data`
 * table's inserts, these use OR ABORT, so a uid clash fails instead of replacing the row.
 */
package app.cache.upload;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ParamsDao_Impl implements UploadDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UploadRequest> __insertionAdapterOfUploadRequest;

  public final EntityDeletionOrUpdateAdapter<UploadRequest> __deletionAdapterOfUploadRequest;

  public ParamsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadRequest = new EntityInsertionAdapter<UploadRequest>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite picks the uid; a nonzero id that already
        // exists makes OR ABORT throw rather than overwrite the row.
        return "INSERT OR ABORT INTO `params` (`uid`,`request_http`,`request_params`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadRequest value) {
        stmt.bindLong(1, value.getId());
        if (value.getRequestHttp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRequestHttp());
        }
        if (value.getRequestParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequestParams());
        }
      }
    };
    // Deletes by uid alone, so only getId matters; a bean whose uid has no row deletes nothing.
    this.__deletionAdapterOfUploadRequest = new EntityDeletionOrUpdateAdapter<UploadRequest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `params` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadRequest value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertUploadRequests(UploadRequest... weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every insert made earlier in the batch.
      __insertionAdapterOfUploadRequest.insert(weathers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUploadRequests(UploadRequest... weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per bean, all inside this one transaction.
      __deletionAdapterOfUploadRequest.handleMultiple(weathers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UploadRequest> getAll() {
    final String _sql = "SELECT * FROM params";
    // Pooled statement with no arguments; the finally block closes the cursor and releases the
    // statement to the pool even when mapping a row throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UploadRequest> _result = new ArrayList<UploadRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadRequest _item;
        _item = __entityCursorConverter_appCacheUploadUploadRequest(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public final UploadRequest __entityCursorConverter_appCacheUploadUploadRequest(
      Cursor cursor) {
    // Columns are found by name, and a missing one (index -1) leaves that UploadRequest field at
    // its initial value.
    final int _cursorIndexOfId = cursor.getColumnIndex("uid");
    final int _cursorIndexOfRequestHttp = cursor.getColumnIndex("request_http");
    final int _cursorIndexOfRequestParams = cursor.getColumnIndex("request_params");
    final UploadRequest _entity = new UploadRequest();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfRequestHttp != -1) {
      final String _tmpRequestHttp;
      _tmpRequestHttp = cursor.getString(_cursorIndexOfRequestHttp);
      _entity.setRequestHttp(_tmpRequestHttp);
    }
    if (_cursorIndexOfRequestParams != -1) {
      final String _tmpRequestParams;
      _tmpRequestParams = cursor.getString(_cursorIndexOfRequestParams);
      _entity.setRequestParams(_tmpRequestParams);
    }
    return _entity;
  }
}
