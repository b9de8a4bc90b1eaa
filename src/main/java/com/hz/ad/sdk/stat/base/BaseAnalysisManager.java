/*
 * Buffers statistics records in two stores: text lines appended to a cache file, and AdBizInfo
 * rows in a Room database. A subclass supplies the file paths and implements trySendStatInfo,
 * which init calls once after counting the lines already on disk. A sender reads a batch with
 * getStatInfo or getDbStatInfo, then drops the sent entries with removeStatInfo or
 * removeDbStatInfo. Every file and database method locks on the class object, so all instances of
 * all subclasses share one lock. init must run before the file methods, since it sets the file
 * fields and mLogCount.
 */
package com.hz.ad.sdk.stat.base;

import androidx.room.Room;

import com.hz.ad.sdk.SDKContext;
import com.hz.ad.sdk.db.AdStatDb;
import com.hz.ad.sdk.stat.bean.AdBizInfo;
import com.hz.sdk.core.utils.CloseUtils;
import com.hz.sdk.core.utils.FileUtils;
import com.hz.sdk.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统计数据管理类
 */
public abstract class BaseAnalysisManager {
    /**
     * 是否已初始化
     */
    private boolean isInit;
    /**
     * 是否正在请求
     */
    protected boolean isRequesting;
    /**
     * 日志开关 true 打开 false 关闭
     */
    protected boolean mLogSwitch = true;
    /**
     * 日志发送间隔事件 单位：秒
     */
    protected long LOG_SEND_INTERVAL = 0;
    /**
     * 日志数量最小界线 低于该数值不发送日志
     */
    protected int LOG_MIN_COUNT = 0;
    /**
     * 日志数量界线 单次最多发送日志数量
     */
    protected int LOG_MAX_COUNT = 50;
    /**
     * 当前临时计时
     */
    protected long mCurrTmpTime;
    /**
     * 当前日志统计
     */
    protected int mCurrLogCount;
    /**
     * 日志文件数量
     */
    protected AtomicInteger mLogCount;
    /**
     * 日志缓存地址
     */
    protected File mLogCacheFile;
    /**
     * 日志临时缓存地址
     */
    protected File mLogCacheTmpFile;
    /**
     * 单一的线程池
     */
    protected ExecutorService mSinglePool = Executors.newSingleThreadExecutor();
    /**
     * 统计对象数据库
     */
    protected AdStatDb adStatDb;

    public BaseAnalysisManager() {
        // Main-thread queries are allowed, so the database methods below can run on whatever
        // thread calls them.
        adStatDb = Room.databaseBuilder(SDKContext.getInstance().getContext(), AdStatDb.class, "hz_ad_stat.db")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * 执行一个任务
     */
    public void executeSingleTask(Runnable task) {
        // The single-thread pool runs tasks one at a time, in the order they are submitted.
        mSinglePool.execute(task);
    }

    /**
     * 初始化
     */
    public void init() {
        // A repeated call returns here, so the file fields and counter are set only once.
        if (isInit) {
            // 已初始化
            return;
        }
        isInit = true;
        // 初始化存储地址
        mLogCacheFile = getCacheFile();
        mLogCacheTmpFile = getCacheTmpFile();
        // 初始化当前文件行数
        FileUtils.createOrExistsFile(mLogCacheFile);
        LineNumberReader lineReader = null;
        try {
            lineReader = new LineNumberReader(new FileReader(mLogCacheFile));
            // Skipping to the end makes LineNumberReader count every line terminator, so a file
            // holding three newline-terminated records gives 3.
            lineReader.skip(Long.MAX_VALUE);
            int lineCount = lineReader.getLineNumber();
            // A counter that already exists is kept rather than replaced by the file's line count.
            if (mLogCount == null) {
                mLogCount = new AtomicInteger(lineCount);
            }
            lineReader.close();
            LogUtils.d("<LOG> init cache file log count : " + mLogCount.get());
        } catch (Throwable e) {
            LogUtils.e("<LOG> init read cache line fail", e);
        } finally {
            CloseUtils.closeIO(lineReader);
        }
        // If reading failed, the counter starts at 0 so later increments and sets never hit null.
        if (mLogCount == null) {
            mLogCount = new AtomicInteger(0);
        }
        trySendStatInfo();
    }

    /**
     * 判断是否需要发送日志
     *
     * @return 满足条件即需要发送
     */
    public boolean isNeedSend() {
        if (!isInit) {
            return false;
        }
        if (!mLogSwitch) {
            // 没有打开日志记录
            return false;
        }
        // LOG_SEND_INTERVAL is in seconds, hence the factor 1000. For example, with an interval of
        // 30 and mCurrTmpTime set 10 s ago, 10000 < 30000, so the count decides; with
        // LOG_MIN_COUNT 0, any cached record triggers a send.
        if (System.currentTimeMillis() - this.mCurrTmpTime >= LOG_SEND_INTERVAL * 1000) {
            // 如果超过发送间隔时间或者第一次发送则发送
            return true;
        } else return mLogCount != null && mLogCount.get() > LOG_MIN_COUNT;
    }

    public abstract void trySendStatInfo();

    /**
     * 保存统计数据
     *
     * @param logs 日志
     */
    public void saveStatInfo(String logs) {
        synchronized (BaseAnalysisManager.class) {
            FileWriter fileWriter = null;
            try {
                FileUtils.createOrExistsFile(mLogCacheFile);
                // Append mode plus the trailing newline adds one line per call, which keeps the
                // file's line count in step with mLogCount.
                fileWriter = new FileWriter(mLogCacheFile, true);
                fileWriter.append(logs);
                fileWriter.append("\n");
                fileWriter.flush();
                fileWriter.close();
                // The counter grows only after a successful write; a failed write leaves it
                // unchanged.
                mLogCount.incrementAndGet();
            } catch (OutOfMemoryError | StackOverflowError e) {
                // On memory or stack errors a GC is requested and the record is lost; other
                // failures are swallowed without logging.
                System.gc();
            } catch (Exception | Error e) {
            } finally {
                CloseUtils.closeIO(fileWriter);
            }
        }
    }

    public void saveDbStatInfo(AdBizInfo adBizInfo) {
        synchronized (BaseAnalysisManager.class) {
            try {
                adStatDb.put(adBizInfo);
            } catch (OutOfMemoryError | StackOverflowError e) {
                System.gc();
            } catch (Exception | Error ignore) {
            }
        }
    }

    /**
     * 移除统计数据
     *
     * @param count 移除数量
     */
    public void removeStatInfo(int count) {
        synchronized (BaseAnalysisManager.class) {
            BufferedReader reader = null;
            FileWriter fileWriter = null;
            try {
                FileUtils.createOrExistsFile(mLogCacheFile);
                FileUtils.createOrExistsFile(mLogCacheTmpFile);
                reader = new BufferedReader(new FileReader(mLogCacheFile));
                fileWriter = new FileWriter(mLogCacheTmpFile);
                String lineInfo;
                int index = 0;
                while ((lineInfo = reader.readLine()) != null) {
                    index++;
                    if (index > count) {
                        fileWriter.append(lineInfo);
                        fileWriter.append("\n");
                    }
                }
                fileWriter.flush();
                // Both streams are closed before the delete and rename so the temp file is fully
                // written and released; the finally block closing them again has no further
                // effect.
                CloseUtils.closeIO(fileWriter);
                CloseUtils.closeIO(reader);
                // Clamped at zero, so removing more lines than were counted leaves 0, not a
                // negative count.
                this.mLogCount.set(Math.max(this.mLogCount.get() - count, 0));
                mLogCacheFile.delete();
                // The temp file takes the cache file's name, becoming the new cache.
                mLogCacheTmpFile.renameTo(mLogCacheFile);
            } catch (OutOfMemoryError | StackOverflowError e) {
                e.printStackTrace();
                System.gc();
                // On memory errors the method returns early and the cache file is left untouched.
                return;
            } catch (Throwable e) {
                LogUtils.e("<LOG> remove log fail", e);
            } finally {
                CloseUtils.closeIO(fileWriter);
                CloseUtils.closeIO(reader);
            }
        }
    }

    public void removeDbStatInfo(List<AdBizInfo> adBizInfoList) {
        synchronized (BaseAnalysisManager.class) {
            try {
                adStatDb.deleteList(adBizInfoList);
            } catch (OutOfMemoryError | StackOverflowError e) {
                e.printStackTrace();
                System.gc();
            } catch (Throwable e) {
                LogUtils.e("<LOG> remove db data fail", e);
            }
        }
    }

    /**
     * 获取统计信息
     *
     * @return 统计信息
     */
    public List<String> getStatInfo() {
        synchronized (BaseAnalysisManager.class) {
            List<String> statList = new ArrayList<>();
            try {
                BufferedReader reader = new BufferedReader(new FileReader(mLogCacheFile));
                // At most LOG_MAX_COUNT lines (default 50) are read from the start of the file,
                // the same oldest lines that removeStatInfo(n) drops. The loop stops early at end
                // of file, and the list is empty if reading fails.
                for (int i = 0; i < LOG_MAX_COUNT; i++) {
                    String temp = reader.readLine();
                    if (temp == null) {
                        break;
                    }
                    statList.add(temp);
                }
                CloseUtils.closeIO(reader);
            } catch (Throwable e) {
                LogUtils.e("<LOG> read log fail", e);
            }
            return statList;
        }
    }

    public List<AdBizInfo> getDbStatInfo() {
        synchronized (BaseAnalysisManager.class) {
            // Unlike getStatInfo, every row is returned with no LOG_MAX_COUNT limit, and
            // exceptions are not caught here.
            return adStatDb.queryAll();
        }
    }

    public void updateDbStatInfo(List<AdBizInfo> adBizInfoList) {
        synchronized (BaseAnalysisManager.class) {
            // Unlike saveDbStatInfo, errors from the database propagate to the caller.
            adStatDb.putList(adBizInfoList);
        }
    }

    /**
     * 获取缓存地址
     */
    protected abstract File getCacheFile();

    /**
     * 获取临时缓存地址
     */
    protected abstract File getCacheTmpFile();

    /**
     * 获取统计类型
     */
    protected abstract int getStatType();
}
