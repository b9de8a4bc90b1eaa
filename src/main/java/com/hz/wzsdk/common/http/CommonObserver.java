package com.hz.wzsdk.common.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer of one answer: onSuccess gets it, onFail gets the failure's message.
 */
public class CommonObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T t) {
    }

    public void onFail(String message) {
    }
}
