/*
 * Adapts an NSCall to the RxJava type chosen by the flags. The call is wrapped in a
 * CallObservable, then optionally in ResultWrapObservable or BodyObservable, then converted; the
 * flowable, single, maybe and completable flags are checked in that order, and with none set the
 * Observable itself is returned.
 */
package com.dallevex.mtp.hyns.call;

import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSCallAdapter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;

public class RxCallAdapter<R> implements NSCallAdapter<Object, NSCall> {
    private final Scheduler scheduler = null;
    private final boolean resultWrapped;
    private final boolean settingsAware;
    private final boolean flowable;
    private final boolean single;
    private final boolean maybe;
    private final boolean completable;

    public RxCallAdapter(Type responseType, boolean resultWrapped, boolean settingsAware, boolean flowable, boolean single, boolean maybe, boolean completable) {

        this.resultWrapped = resultWrapped;
        this.settingsAware = settingsAware;
        this.flowable = flowable;
        this.single = single;
        this.maybe = maybe;
        this.completable = completable;
    }

    @Override
    public Object adapt(NSCall call) {
        CallObservable callObservable = new CallObservable(call);
        Observable observable = callObservable;
        // resultWrapped wins over settingsAware; with both false, subscribers get the raw
        // Response2 stream.
        if (resultWrapped) {
            observable = new ResultWrapObservable(observable);
        } else if(settingsAware) {
            observable = new BodyObservable(callObservable);
        }
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }
        if (flowable) {
            // LATEST backpressure keeps only the newest item when the consumer lags; the call
            // emits at most one.
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }
        if (single) {
            // Fails with NoSuchElementException if the stream completes without an item, and with
            // IllegalArgumentException if it emits more than one.
            return observable.singleOrError();
        }
        if (maybe) {
            // Completes empty if the stream ends with no item.
            return observable.singleElement();
        }
        if (completable) {
            // Drops the emitted value and keeps only completion or error.
            return observable.ignoreElements();
        }
        return observable;
    }
}
