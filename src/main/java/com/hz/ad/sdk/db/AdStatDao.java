/*
 * Room DAO for AdBizInfo rows. Both inserts overwrite a row that has the same primary key. The
 * deletes match rows by primary key. queryAll returns every row.
 */
package com.hz.ad.sdk.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hz.ad.sdk.stat.bean.AdBizInfo;

import java.util.List;

@Dao
public interface AdStatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void put(AdBizInfo entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void putList(List<AdBizInfo> entity);

    @Delete
    void delete(AdBizInfo entity);

    @Delete
    void deleteList(List<AdBizInfo> entity);

    @Query("select * from AdBizInfo")
    List<AdBizInfo> queryAll();
}
