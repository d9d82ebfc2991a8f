/*
 * Re-wraps a Response2 stream as a stream of Result values, so subscribers see failures as data.
 * Each response becomes Result.success; an upstream error becomes one Result.error followed by
 * onComplete, so downstream never gets onError for an upstream failure.
 */
package com.dallevex.mtp.hyns.call;

import com.dallevex.mtp.hyns.Response2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public class ResultWrapObservable<T> extends SettingsObservable<Result<T>> {
    private final Observable<Response2<T>> source;

    public ResultWrapObservable(Observable<Response2<T>> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Result<T>> observer) {
        source.subscribe(new ResultObserver<>(observer));
    }

    private static class ResultObserver<R> implements Observer<Response2<R>> {
        private final Observer<? super Result<R>> downstream;

        ResultObserver(Observer<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(Response2<R> response) {
            downstream.onNext(Result.success(response));
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {

            // If downstream throws while taking the error result, that exception is sent as
            // onError; if onError throws too, both go combined to RxJavaPlugins.
            try {
                downstream.onNext(Result.error(throwable));
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                return;
            }

            // Reached only when the error value was delivered, ending the stream normally.
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }
    }
}
