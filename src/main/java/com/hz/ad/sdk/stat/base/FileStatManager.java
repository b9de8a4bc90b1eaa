package com.hz.ad.sdk.stat.base;

import com.hz.ad.sdk.stat.request.FileStatRequest;
import com.hz.ad.sdk.utils.FilePathManger;
import com.hz.sdk.core.net.HttpCallBack;
import com.hz.sdk.core.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * A stat channel that keeps its records in its cache file and posts them in batches of at most
 * LOG_MAX_COUNT; a batch leaves the file only once the server took it.
 */
public abstract class FileStatManager extends BaseAnalysisManager {

    protected abstract String getAction();

    /**
     * Inits on first use, keeps the record and tries a send.
     */
    protected void save(String log) {
        init();
        saveStatInfo(log);
        trySendStatInfo();
    }

    @Override
    public void trySendStatInfo() {
        executeSingleTask(new Runnable() {
            @Override
            public void run() {
                if (!isNeedSend()) {
                    return;
                }
                final List<String> logs = getStatInfo();
                if (logs.isEmpty()) {
                    return;
                }
                try {
                    new FileStatRequest(getAction(), logs).doPost("YOUR_STAT_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            mCurrTmpTime = System.currentTimeMillis();
                            removeStatInfo(logs.size());
                        }
                    });
                } catch (Throwable tr) {
                    LogUtils.e("[stat] " + getAction() + " fail", tr);
                }
            }
        });
    }

    @Override
    protected File getCacheFile() {
        return new File(FilePathManger.getAdBizDir(), getClass().getSimpleName() + ".bat");
    }

    @Override
    protected File getCacheTmpFile() {
        return new File(FilePathManger.getAdBizDir(), getClass().getSimpleName() + "Tmp.bat");
    }
}
