/*
 * Keeps a list of asset listeners and pushes each new MineInfo to all of them. dispatchMineInfo
 * hands over a value the caller already has. updateAndDispatchMineInfo first fetches the user's
 * info from the server, then dispatches it when the answer is good.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.httpservice.HzwzService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the user's latest assets to every registered listener.
 */
public class MineInfoDispatcher {

    public interface OnMineInfoListener {
        void onMineInfo(MineInfo mineInfo);
    }

    private static final MineInfoDispatcher instance = new MineInfoDispatcher();

    /**
     * Copy-on-write, so dispatch walks a snapshot, and a listener may register or unregister from
     * inside onMineInfo without a ConcurrentModificationException.
     */
    private final List<OnMineInfoListener> mListeners = new CopyOnWriteArrayList<>();

    public static MineInfoDispatcher getInstance() {
        return instance;
    }

    public void registerListener(OnMineInfoListener listener) {
        // Skips a listener that is already present by equals, so registering twice still gives one
        // call for each dispatch.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(OnMineInfoListener listener) {
        mListeners.remove(listener);
    }

    public void dispatchMineInfo(MineInfo mineInfo) {
        for (OnMineInfoListener listener : mListeners) {
            listener.onMineInfo(mineInfo);
        }
    }

    public void updateAndDispatchMineInfo() {
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(HzwzService.class)
                .getUserInfo(HttpParamsUtil.getHttpParams(null)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // An error flag or an answer that does not map to a bean dispatches nothing;
                // listeners keep the last info they got.
                MineInfo mineInfo = resultBean.getError() ? null : resultBean.getJavaBean(MineInfo.class);
                if (mineInfo != null) {
                    dispatchMineInfo(mineInfo);
                }
            }
        });
    }
}
