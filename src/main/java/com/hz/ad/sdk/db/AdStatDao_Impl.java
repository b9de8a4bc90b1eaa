/*
 * Stores and reads AdBizInfo records in one SQLite table through Room. The constructor builds two
 * statement adapters once, both around the shared RoomDatabase. One binds an entity to an
 * insert-or-replace statement and the other to a delete by id. Each write method wraps its adapter
 * call in a transaction that commits only if the call returns normally. queryAll runs a plain
 * select, copies each row into a new AdBizInfo by column name, and releases the cursor and
 * statement before returning.
 */
package com.hz.ad.sdk.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hz.ad.sdk.stat.bean.AdBizInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdStatDao_Impl implements AdStatDao {
  // Shared database handle; every adapter and query runs against it, and it owns the
  // begin/commit/end transaction calls made below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdBizInfo> __insertionAdapterOfAdBizInfo;

  private final EntityDeletionOrUpdateAdapter<AdBizInfo> __deletionAdapterOfAdBizInfo;

  public AdStatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdBizInfo = new EntityInsertionAdapter<AdBizInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh autoincrement id; an
        // entity with id 0 gets a new row, while id 5 overwrites any existing row 5 because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `AdBizInfo` (`id`,`adType`,`adId`,`adpId`,`placeId`,`actionType`,`adShowId`,`createType`,`appId`,`adProviderKey`,`ecpm`,`icpm`,`tagId`,`loadTime`,`uuid`,`timestamp`,`capSign`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
        // Parameter indexes follow the column order in the INSERT text, so adding or reordering a
        // column means changing both the SQL and these indexes together.
        stmt.bindLong(1, value.id);
        // Nullable text fields are bound as SQL NULL when absent; the columns for these fields
        // allow NULL, so such rows insert without error.
        if (value.adType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.adType);
        }
        if (value.adId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.adId);
        }
        if (value.adpId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adpId);
        }
        if (value.placeId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.placeId);
        }
        if (value.actionType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.actionType);
        }
        if (value.adShowId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.adShowId);
        }
        // createType, appId, loadTime and timestamp are bound directly with bindLong and have no
        // null branch, matching their NOT NULL INTEGER columns.
        stmt.bindLong(8, value.createType);
        stmt.bindLong(9, value.appId);
        if (value.adProviderKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.adProviderKey);
        }
        if (value.ecpm == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ecpm);
        }
        if (value.icpm == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.icpm);
        }
        if (value.tagId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tagId);
        }
        stmt.bindLong(14, value.loadTime);
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
        stmt.bindLong(16, value.timestamp);
        if (value.capSign == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.capSign);
        }
      }
    };
    // Deletion matches only on the primary key, so other fields of the passed entity are ignored,
    // and an id not present in the table deletes nothing.
    this.__deletionAdapterOfAdBizInfo = new EntityDeletionOrUpdateAdapter<AdBizInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AdBizInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void put(AdBizInfo entity) {
    // Fails fast if called while a suspending transaction is active on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdBizInfo.insert(entity);
      // Marking success before endTransaction makes it commit; if insert throws, this line is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void putList(List<AdBizInfo> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so on an exception none of its rows are
      // kept.
      __insertionAdapterOfAdBizInfo.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AdBizInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity's id and runs the DELETE once.
      __deletionAdapterOfAdBizInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(List<AdBizInfo> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the same delete for each list element, all inside this single
      // transaction.
      __deletionAdapterOfAdBizInfo.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AdBizInfo> queryAll() {
    final String _sql = "select * from AdBizInfo";
    // The query has no parameters, so it is acquired with zero bind arguments; the pooled
    // statement is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; if a column is missing from
      // the result, getColumnIndexOrThrow throws instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdpId = CursorUtil.getColumnIndexOrThrow(_cursor, "adpId");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfAdShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "adShowId");
      final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "createType");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAdProviderKey = CursorUtil.getColumnIndexOrThrow(_cursor, "adProviderKey");
      final int _cursorIndexOfEcpm = CursorUtil.getColumnIndexOrThrow(_cursor, "ecpm");
      final int _cursorIndexOfIcpm = CursorUtil.getColumnIndexOrThrow(_cursor, "icpm");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfCapSign = CursorUtil.getColumnIndexOrThrow(_cursor, "capSign");
      // Presized to the row count; an empty table yields an empty list rather than null.
      final List<AdBizInfo> _result = new ArrayList<AdBizInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdBizInfo _item;
        _item = new AdBizInfo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // getString returns null for SQL NULL, so absent text fields come back as null, just as
        // they were bound.
        _item.adType = _cursor.getString(_cursorIndexOfAdType);
        _item.adId = _cursor.getString(_cursorIndexOfAdId);
        _item.adpId = _cursor.getString(_cursorIndexOfAdpId);
        _item.placeId = _cursor.getString(_cursorIndexOfPlaceId);
        _item.actionType = _cursor.getString(_cursorIndexOfActionType);
        _item.adShowId = _cursor.getString(_cursorIndexOfAdShowId);
        _item.createType = _cursor.getInt(_cursorIndexOfCreateType);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.adProviderKey = _cursor.getString(_cursorIndexOfAdProviderKey);
        _item.ecpm = _cursor.getString(_cursorIndexOfEcpm);
        _item.icpm = _cursor.getString(_cursorIndexOfIcpm);
        _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        _item.loadTime = _cursor.getLong(_cursorIndexOfLoadTime);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.capSign = _cursor.getString(_cursorIndexOfCapSign);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
