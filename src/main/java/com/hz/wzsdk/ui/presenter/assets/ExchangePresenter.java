/*
 * Loads the data for a gold-exchange page, performs an exchange, and fetches recent exchange
 * records. Each request goes through HzwzService, with a CommonObserver whose subscription is
 * added to mDisposableSet. getExchangePageData starts the config and user-info requests without
 * waiting for either, and pageDataLoaded counts their completions in loadNum. The view hears only
 * after both have finished, whether they succeeded or failed, and gets data only if both beans are
 * set. Successful user info is also dispatched through MineInfoDispatcher. The cached beans
 * persist across loads, so an earlier success can fill in for a later failed request.
 */
package com.hz.wzsdk.ui.presenter.assets;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainManager;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.MineInfoDispatcher;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.ui.IView.assets.IExchangeView;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.httpservice.HzwzService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ExchangePresenter extends BasePresenter<IExchangeView> {

    /**
     * Last non-null config from a successful response; a failed request leaves it unchanged.
     */
    private ExchangeConfigBean mExchangeConfigBean;
    private MineInfo mMineInfo;
    /**
     * Number of page-data requests that have finished since the last getExchangePageData call.
     */
    private int loadNum;

    /**
     * 获取兑换配置列表
     */
    public void getExchangeConfig() {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept with the presenter's other subscriptions.
                mDisposableSet.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // An error response leaves the previous config in place but still counts as
                // finished.
                if (!resultBean.getError()) {
                    ExchangeConfigBean bean = resultBean.getJavaBean(ExchangeConfigBean.class);
                    if (bean != null) {
                        mExchangeConfigBean = bean;
                    }
                }
                // Called on every outcome so that the count can reach 2 even when a request fails.
                pageDataLoaded();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                pageDataLoaded();
            }
        };
        execute(getService(HzwzService.class).getExchangeGoldCfg(HttpParamsUtil.getHttpParams()), observer);
    }

    //兑换金币
    public void exchangeGold(String gold) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposableSet.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ExchangeGoldBean bean = resultBean.getJavaBean(ExchangeGoldBean.class);
                    // A non-error response with no parsable body is reported to the view as an
                    // error with an empty message.
                    if (bean == null) {
                        view.onRequestError("");
                    } else {
                        view.onExchangeGold(bean);
                    }
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onRequestError(message);
            }
        };
        Map<String, Object> params = new HashMap<>();
        // The amount is sent as the string received, without validation.
        params.put("gold", gold);
        execute(getService(HzwzService.class).exchangeGold(HttpParamsUtil.getHttpParams(params)), observer);

    }


    //获取用户资产信息接口
    public void obtainMineInfo() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposableSet.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only a non-null bean replaces the cached info and is dispatched to listeners.
                if (!resultBean.getError()) {
                    MineInfo bean = resultBean.getJavaBean(MineInfo.class);
                    if (bean != null) {
                        mMineInfo = bean;
                        MineInfoDispatcher.getInstance().dispatchMineInfo(bean);
                    }
                } else {
                    // Only server-side error responses are reported here; network failures go to
                    // onFail, which just counts completion.
                    UrlReportUtils.reportBizError(DomainManager.getInstance().getCurrentDomainName() + "/user/api/wz/user/user-info",
                            resultBean.getErrCode(), resultBean.getMsg(), "兑换金币页面", "获取用户信息");
                }
                pageDataLoaded();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                pageDataLoaded();
            }
        };
        execute(getService(HzwzService.class).getUserInfo(HttpParamsUtil.getHttpParams(null)), observer);
    }


    //加载页面数据
    public void getExchangePageData() {
        // The counter is reset before either request starts, so the two completions of this load
        // are counted from zero.
        loadNum = 0;
        getExchangeConfig();
        obtainMineInfo();
    }

    /**
     * 页面数据加载
     */
    private void pageDataLoaded() {
        loadNum += 1;
        // For example, if the config finishes first, loadNum becomes 1 and the method returns;
        // when user info then finishes, loadNum becomes 2 and the view is told.
        if (loadNum < 2) {
            return;
        }

        // Both beans are needed. A missing one, caused by a failed request or a null body with no
        // earlier success, yields the error callback.
        if (mMineInfo != null && mExchangeConfigBean != null) {
            view.onExchangePageDataResult(mMineInfo, mExchangeConfigBean);
        } else {
            view.onExchangePageDataError();
        }
    }


    //获取兑换记录
    public void getGoldExchangeRecordList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposableSet.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GoldExchangeRecordListBean listBean = resultBean.getJavaBean(GoldExchangeRecordListBean.class);
                    // A null bean, a null list and an empty list are all reported as null, which
                    // is the same signal used for failures.
                    if (listBean == null || listBean.getList() == null || listBean.getList().size() <= 0) {
                        view.onExchangeRecord(null);
                    } else {
                        view.onExchangeRecord(listBean);
                    }
                } else {
                    view.onExchangeRecord(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onExchangeRecord(null);
            }
        };
        Map<String, Object> params = new HashMap<>();
        // Requests only the first page of three records.
        params.put("pageNum", 1);
        params.put("pageSize", 3);
        execute(getService(HzwzService.class).getGoldExchangeRecordList(HttpParamsUtil.getHttpParams(params)), observer);
    }
}
