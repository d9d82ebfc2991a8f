/*
 * Runs an NSCall synchronously once per subscriber and emits its single Response2 followed by
 * completion. Each subscriber gets a clone of the call, run with the settings held at subscribe
 * time. Disposal cancels that clone, and events are dropped once disposed.
 */
package com.dallevex.mtp.hyns.call;

import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.Response2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public class CallObservable<T> extends SettingsObservable<Response2<T>> {

    private final NSCall<T> call;

    public CallObservable(NSCall<T> call) {
        this.call = call;
    }

    @Override protected void subscribeActual(Observer<? super Response2<T>> observer) {
        // Clone the call for each new observer.
        NSCall<T> call = this.call.clone();
        CallDisposable disposable = new CallDisposable(call);
        // onSubscribe comes before execute so downstream can dispose, and thus cancel, while the
        // call is blocking.
        observer.onSubscribe(disposable);

        boolean terminated = false;
        try {
            // Blocks the subscribing thread; settings must be set before subscribe to take effect
            // for this run.
            Response2<T> response = call.execute(getSettings());
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                // Set before onComplete so an exception thrown by onComplete goes to RxJavaPlugins
                // instead of a second terminal onError.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            // Fatal errors are rethrown rather than delivered.
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    // If onError itself throws, both failures are combined and sent to the global
                    // handler.
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    private static final class CallDisposable implements Disposable {
        private final NSCall<?> call;
        /**
         * Volatile because dispose may run on another thread while execute blocks on the
         * subscribing one.
         */
        private volatile boolean disposed;

        CallDisposable(NSCall<?> call) {
            this.call = call;
        }

        @Override public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }
}
