/*
 * Supplies the Room machinery behind AdStatDb. It provides an open helper whose callback creates,
 * drops, opens and validates the AdBizInfo table, plus an invalidation tracker, a clear-all
 * routine and a lazily created DAO. Room passes the builder's configuration to createOpenHelper.
 * On open, the RoomOpenHelper delegate either creates the tables or validates the existing schema.
 * onOpen then stores the opened database and starts invalidation tracking. The DAO receives this
 * instance, so its transactions go through the same database.
 */
package com.hz.ad.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdStatDb_Impl extends AdStatDb {
  // volatile so that a DAO published under the lock in adStatDao is seen fully built by threads
  // taking the unlocked fast path.
  private volatile AdStatDao _adStatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version and must match the version in AdStatDb's @Database
    // annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with onValidateSchema and with the bind
        // order in AdStatDao_Impl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdBizInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adType` TEXT, `adId` TEXT, `adpId` TEXT, `placeId` TEXT, `actionType` TEXT, `adShowId` TEXT, `createType` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `adProviderKey` TEXT, `ecpm` TEXT, `icpm` TEXT, `tagId` TEXT, `loadTime` INTEGER NOT NULL, `uuid` TEXT, `timestamp` INTEGER NOT NULL, `capSign` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored in room_master_table is compared on later opens with the one
        // passed to RoomOpenHelper below, to detect a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b105b226c431f3f86a331690a8d3653c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AdBizInfo`");
        // mCallbacks holds the callbacks registered on the builder and is null when none were
        // added, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the invalidation tracker is initialised, since tracking and later queries
        // use this opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAdBizInfo = new HashMap<String, TableInfo.Column>(17);
        // The notNull flags, and the primary-key position 1 on id versus 0 on every other column,
        // mirror the CREATE TABLE statement; any difference makes validation fail.
        _columnsAdBizInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adType", new TableInfo.Column("adType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adpId", new TableInfo.Column("adpId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("placeId", new TableInfo.Column("placeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adShowId", new TableInfo.Column("adShowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("createType", new TableInfo.Column("createType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adProviderKey", new TableInfo.Column("adProviderKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("ecpm", new TableInfo.Column("ecpm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("icpm", new TableInfo.Column("icpm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("loadTime", new TableInfo.Column("loadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("capSign", new TableInfo.Column("capSign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdBizInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdBizInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdBizInfo = new TableInfo("AdBizInfo", _columnsAdBizInfo, _foreignKeysAdBizInfo, _indicesAdBizInfo);
        final TableInfo _existingAdBizInfo = TableInfo.read(_db, "AdBizInfo");
        // A mismatch returns a failed result carrying both the expected and the found table
        // descriptions, giving a readable error when the database opens.
        if (! _infoAdBizInfo.equals(_existingAdBizInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AdBizInfo(com.hz.ad.sdk.stat.bean.AdBizInfo).\n"
                  + " Expected:\n" + _infoAdBizInfo + "\n"
                  + " Found:\n" + _existingAdBizInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "b105b226c431f3f86a331690a8d3653c", "be4948e35ecb553900fa2203fe7a0031");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is built by the factory taken from the configuration, so a custom factory set on
    // the builder takes effect here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only AdBizInfo is tracked; there are no views or shadow tables, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdBizInfo");
  }

  @Override
  public void clearAllTables() {
    // The bulk delete and VACUUM below must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AdBizInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, moving deleted pages out of the
      // write-ahead log. VACUUM then shrinks the file, but it is skipped while an outer
      // transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdStatDao adStatDao() {
    // Double-checked locking: the fast path reads without locking, and the second null check under
    // the lock ensures only one AdStatDao_Impl is created.
    if (_adStatDao != null) {
      return _adStatDao;
    } else {
      synchronized(this) {
        if(_adStatDao == null) {
          _adStatDao = new AdStatDao_Impl(this);
        }
        return _adStatDao;
      }
    }
  }
}
