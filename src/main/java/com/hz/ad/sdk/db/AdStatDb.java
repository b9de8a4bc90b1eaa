/*
 * Room database that declares the single AdBizInfo table at schema version 1; its put, delete and
 * query helpers forward each call to the DAO returned by adStatDao.
 */
package com.hz.ad.sdk.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.hz.ad.sdk.stat.bean.AdBizInfo;

import java.util.List;

@Database(entities = {AdBizInfo.class}, version = 1, exportSchema = false)
abstract public class AdStatDb extends RoomDatabase {

    // Implemented by AdStatDb_Impl, which creates the DAO lazily, once per database instance.
    abstract public AdStatDao adStatDao();

    public void put(AdBizInfo entity) {
        adStatDao().put(entity);
    }

    public void putList(List<AdBizInfo> entity) {
        adStatDao().putList(entity);
    }

    public void delete(AdBizInfo entity) {
        adStatDao().delete(entity);
    }

    public void deleteList(List<AdBizInfo> entity) {
        adStatDao().deleteList(entity);
    }

    public List<AdBizInfo> queryAll() {
        return adStatDao().queryAll();
    }
}
