/*
 * Turns a stream of Response2 values into a stream of their bodies, failing with
 * IllegalStateException when a body is null. Settings set on this wrapper are also pushed into the
 * wrapped source, so the source, typically a CallObservable, runs its call with them. Subscription
 * is handed straight through, so disposing downstream disposes the source.
 */
package com.dallevex.mtp.hyns.call;

import com.dallevex.mtp.hyns.NSSettings;
import com.dallevex.mtp.hyns.Response2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public class BodyObservable<T> extends SettingsObservable<T> {
    private final SettingsObservable<Response2<T>> source;

    BodyObservable(SettingsObservable<Response2<T>> source) {
        this.source = source;
        // Starts from the source's settings so both objects agree before any later setSettings
        // call.
        setSettings(source.getSettings());
    }

    @Override
    public SettingsObservable<T> setSettings(NSSettings settings) {
        // Forwarding is required because the source reads its own settings when it executes;
        // without it, settings set here would never reach the call.
        source.setSettings(settings);
        return super.setSettings(settings);
    }

    @Override protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new BodyObserver<>(observer));
    }

    private static class BodyObserver<R> implements Observer<Response2<R>> {
        private final Observer<? super R> downstream;
        /**
         * Set once this observer has sent its own onError, so no second terminal event reaches
         * downstream.
         */
        private boolean errored;

        BodyObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override public void onNext(Response2<R> response) {
            R body = response.body();
            // A null body ends the stream with an error instead of emitting null, which RxJava
            // does not allow.
            if (body == null) {
                errored = true;
                downstream.onError(new IllegalStateException("Response body is absent"));
                return;
            }
            downstream.onNext(body);
        }

        @Override public void onComplete() {
            // Swallowed after a null-body error, since downstream has already terminated.
            if (!errored) {
                downstream.onComplete();
            }
        }

        @Override public void onError(Throwable throwable) {
            if (!errored) {
                downstream.onError(throwable);
            } else {
                // An upstream error arriving after our own error cannot go downstream, so it is
                // wrapped and sent to the global RxJavaPlugins error handler.
                Throwable broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                RxJavaPlugins.onError(broken);
            }
        }

        @Override public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }
    }
}
