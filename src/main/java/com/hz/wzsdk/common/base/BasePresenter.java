package com.hz.wzsdk.common.base;

import com.hz.wzsdk.common.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A page's presenter: the page attaches itself as the view and detaches when it goes, which
 * disposes the requests still running.
 */
public class BasePresenter<V> {

    protected V view;
    protected CompositeDisposable mDisposableSet = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        mDisposableSet.clear();
        view = null;
    }

    protected <T> T getService(Class<T> service) {
        return HttpClient.INSTANCE.getService(service);
    }

    protected <T> void execute(Observable<T> observable, Observer<T> observer) {
        HttpClient.INSTANCE.execute(observable, observer);
    }
}
