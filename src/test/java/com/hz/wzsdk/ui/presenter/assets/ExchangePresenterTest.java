/*
 * Drives ExchangePresenter against an AppServer started for each test, with the test itself as the
 * IExchangeView. Each view callback appends one line to calls, and each request waits for its
 * answer before the next is made, so the list's order is the order of answers. One test runs the
 * page, record and exchange calls against a gold balance; the other checks that the page answer
 * joins two requests, fails as a whole when either fails, and reports a business error to the
 * server.
 */
package com.hz.wzsdk.ui.presenter.assets;

import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.ui.IView.assets.IExchangeView;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;
import standin.WzServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExchangePresenterTest implements IExchangeView {

    private AppServer server;
    private WzServer wz;
    /**
     * One string per view callback, compared as a whole list at the end of each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        wz = new WzServer(server);
        // The SDK is pointed at this test's server url, so every request below goes to it.
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void exchangesGold() throws Exception {
        // Starting balance: the exchange of 20000 below leaves 30000, and 90000 then exceeds it,
        // so the second exchange is expected to end in onRequestError.
        wz.gold = 50000;
        ExchangePresenter presenter = presenter();
        presenter.getExchangePageData();
        awaitCalls(1);
        presenter.getGoldExchangeRecordList();
        awaitCalls(2);
        // The expected 2.00 equals 20000 divided by the rate 10000 reported with the page.
        presenter.exchangeGold("20000");
        awaitCalls(3);
        presenter.exchangeGold("90000");
        awaitCalls(4);
        // After one successful and one refused exchange, only the 20000 record is expected.
        presenter.getGoldExchangeRecordList();
        awaitCalls(5);
        assertEquals(Arrays.asList("page 50000 0.00 10000", "records null", "gold 30000 2.00",
                "error 金币不足", "records [20000]"), calls);
    }

    // one answer after both requests; an error when one failed; a business error on user info reported
    @Test
    public void pageDataJoin() throws Exception {
        presenter().getExchangePageData();
        awaitCalls(1);
        server.failNext(WzServer.USER_INFO, 1);
        presenter().getExchangePageData();
        awaitCalls(2);
        wz.bizErrors.put(WzServer.USER_INFO, "用户不存在");
        presenter().getExchangePageData();
        awaitCalls(3);
        assertEquals(Arrays.asList("page 0 0.00 10000", "page error", "page error"), calls);

        // The report may reach the server after the view has already been told, so the test waits
        // for it rather than reading at once.
        Await.until(() -> !server.received(WzServer.BIZ_ERROR).isEmpty());
        String report = server.received(WzServer.BIZ_ERROR).get(0);
        assertEquals(server.url() + WzServer.USER_INFO, AppServer.val(report, "url"));
        assertEquals("1", AppServer.val(report, "errCode"));
        assertEquals("用户不存在", AppServer.val(report, "msg"));
    }

    private ExchangePresenter presenter() {
        ExchangePresenter presenter = new ExchangePresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Waits for a count, not a change, so an answer that arrives before the wait starts still
     * satisfies it.
     */
    private void awaitCalls(int n) throws InterruptedException {
        Await.until(() -> calls.size() >= n);
    }

    @Override
    public void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean configBean) {
        calls.add("page " + mineInfo.getGold() + " " + mineInfo.getCash() + " " + configBean.getRate());
    }

    @Override
    public void onExchangePageDataError() {
        calls.add("page error");
    }

    @Override
    public void onExchangeGold(ExchangeGoldBean bean) {
        calls.add("gold " + bean.getGold() + " " + bean.getCash());
    }

    @Override
    public void onRequestError(String msg) {
        calls.add("error " + msg);
    }

    @Override
    public void onExchangeRecord(GoldExchangeRecordListBean listBean) {
        List<Long> gold = new ArrayList<>();
        if (listBean != null) {
            for (GoldExchangeRecordListBean.Record record : listBean.getList()) {
                gold.add(record.getGold());
            }
        }
        calls.add("records " + (listBean == null ? "null" : gold));
    }
}
