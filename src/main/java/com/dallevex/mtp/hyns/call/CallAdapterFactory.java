/*
 * Chooses how a reflected method's RxJava return type is served by picking flags for an
 * RxCallAdapter. Completable gets one fixed setup; Observable, SettingsObservable, Flowable,
 * Single and Maybe must be parameterized, and their type argument is unwrapped once more when it
 * is Response2 or Result. Any other return type yields null. The flags decide which wrapper
 * observable and which final RxJava type the adapter produces.
 */
package com.dallevex.mtp.hyns.call;

import com.dallevex.mtp.hyns.NSCallAdapter;
import com.dallevex.mtp.hyns.Response2;
import com.dallevex.mtp.hyns.utils.TypeUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 为 RxJava 返回类型创建适配器
 */
public class CallAdapterFactory extends NSCallAdapter.Factory{

    @Override
    public NSCallAdapter get(Method method) {
        Type returnType  = method.getGenericReturnType();
        Class<?> rawType = TypeUtils.getRawType(returnType);
        // With settingsAware set, a Completable still goes through BodyObservable, so a null body
        // makes it fail rather than complete.
        if (rawType == Completable.class) {
            // Completable is not parameterized (which is what the rest of this method deals with) so it
            // can only be created with a single configuration.
            return new RxCallAdapter<>(Void.class, false, true, false, false, false, true);
        }

        boolean isFlowable = (rawType == Flowable.class);
        boolean isSingle = (rawType == Single.class);
        boolean isMaybe = (rawType == Maybe.class);
        // Returns null for every other raw type, so this factory adapts nothing else.
        if (rawType != Observable.class && rawType != SettingsObservable.class && !isFlowable && !isSingle && !isMaybe) {
            return null;
        }

        boolean isResult = false;
        boolean isBody = false;
        Type responseType;
        if (!(returnType instanceof ParameterizedType)) {
            // SettingsObservable falls through to the "Observable" label in this message.
            String name = isFlowable ? "Flowable" : isSingle ? "Single" : isMaybe ? "Maybe" : "Observable";
            throw new IllegalStateException(
                    name + " return type must be parameterized as " + name + "<Foo> or " + name + "<? extends Foo>");
        }
        // Takes the upper bound of the first type argument, so Single<? extends Foo> gives Foo.
        responseType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) returnType);

        Class<?> rawObservableType = TypeUtils.getRawType(responseType);
        // Example: Observable<Response2<User>> ends with User and both flags false, so subscribers
        // get the whole Response2.
        if (rawObservableType == Response2.class) {
            if (!(responseType instanceof ParameterizedType)) {
                throw new IllegalStateException(
                        "Response must be parameterized as " + "Response<Foo> or Response<? extends Foo>");
            }
            responseType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) responseType);
        } else if (rawObservableType == Result.class) {
            if (!(responseType instanceof ParameterizedType)) {
                throw new IllegalStateException(
                        "Result must be parameterized as " + "Result<Foo> or Result<? extends Foo>");
            }

            responseType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) responseType);
            isResult = true;
        } else {
            // Example: Maybe<User> leaves User as is and marks isBody, so only the body is
            // emitted.
            isBody = true;
        }

        // isBody is passed in the settingsAware slot, which is what makes the adapter wrap the
        // call in BodyObservable.
        return new RxCallAdapter<>(responseType, isResult, isBody, isFlowable, isSingle, isMaybe, false);
    }
}
