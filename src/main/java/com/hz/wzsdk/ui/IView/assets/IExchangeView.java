/*
 * Receives the exchange page's results. Page data arrives either as the user's assets paired with
 * the exchange terms or as a single error. Exchanges and record pages arrive one at a time, and
 * failed requests carry their message.
 */
package com.hz.wzsdk.ui.IView.assets;

import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

/**
 * The gold exchange page, as ExchangePresenter answers it.
 */
public interface IExchangeView {

    void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean configBean);

    void onExchangePageDataError();

    void onExchangeGold(ExchangeGoldBean bean);

    void onRequestError(String msg);

    void onExchangeRecord(GoldExchangeRecordListBean listBean);
}
