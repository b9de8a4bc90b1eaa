/*
 * Hands out Retrofit service proxies for the domain in DomainManager and runs their Observables.
 * getService rebuilds Retrofit only when the domain differs from the last build, and reuses one
 * OkHttpClient each time. execute subscribes on the I/O scheduler and delivers results on the main
 * thread.
 */
package com.hz.wzsdk.common.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on DomainManager's current domain; Retrofit is built again when it changes.
 */
public enum HttpClient {
    INSTANCE;

    private final OkHttpClient mClient = new OkHttpClient();
    private Retrofit mRetrofit;

    public synchronized <T> T getService(Class<T> service) {
        // Retrofit needs a base address that ends in "/", so domain "d" becomes "d/";
        // DomainManager must hold the domain before the first call.
        String baseUrl = DomainManager.getInstance().getCurrentDomainName() + "/";
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(baseUrl)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Creates a new proxy on every call.
        return mRetrofit.create(service);
    }

    public <T> void execute(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
