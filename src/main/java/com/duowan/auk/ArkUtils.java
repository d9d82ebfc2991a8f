/*
 * All registrations share one static copy-on-write list of slots. register scans the receiver's
 * class chain once and appends its slots, unregister drops them, and send walks a snapshot of the
 * list, so slots added or removed during delivery do not upset the loop. Delivery is synchronous
 * on the sender's thread, except that a slot with executorID 1 is posted to the main looper when
 * the sender is on another thread. A slot's exception is logged and never reaches the sender, so a
 * receiver must be registered before send to get a signal.
 */
package com.duowan.auk;

import android.os.Handler;
import android.os.Looper;

import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The auk signal bus: register finds an object's IASlot methods (its own and inherited), send
 * delivers a signal to every slot whose parameter accepts it (a PropertySet only to slots marked
 * with its name, and marked slots only PropertySets).
 */
public final class ArkUtils {

    private static final String TAG = "ArkUtils";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final CopyOnWriteArrayList<Slot> slots = new CopyOnWriteArrayList<>();

    private static final class Slot {
        final Object receiver;
        final Method method;
        final IASlot annotation;

        Slot(Object receiver, Method method, IASlot annotation) {
            this.receiver = receiver;
            this.method = method;
            this.annotation = annotation;
        }
    }

    private ArkUtils() {
    }

    public static void register(Object receiver) {
        if (receiver == null) {
            return;
        }
        // Identity check: a receiver already present is skipped, so a second register adds no
        // duplicate deliveries.
        for (Slot slot : slots) {
            if (slot.receiver == receiver) {
                return;
            }
        }
        List<Slot> found = new ArrayList<>();
        // Walks from the runtime class up to, but not including, Object; subclass methods are seen
        // first, so an override is found before the superclass method it hides.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                IASlot annotation = m.getAnnotation(IASlot.class);
                // Only one-parameter methods are kept; an annotated method with no parameter or
                // with two is ignored.
                if (annotation != null && m.getParameterTypes().length == 1 && !overridden(found, m)) {
                    m.setAccessible(true);
                    found.add(new Slot(receiver, m, annotation));
                }
            }
        }
        // One addAll, so a concurrent send sees either none or all of this receiver's slots.
        slots.addAll(found);
    }

    private static boolean overridden(List<Slot> found, Method m) {
        // A private or static method is never treated as overridden, so it is kept even when a
        // same-signature slot was already found lower in the chain.
        if (Modifier.isPrivate(m.getModifiers()) || Modifier.isStatic(m.getModifiers())) {
            return false;
        }
        // Matches on name and exact parameter types: a superclass onX(Foo) is skipped after the
        // subclass onX(Foo), but a superclass onX(Object) is kept.
        for (Slot slot : found) {
            if (slot.method.getName().equals(m.getName())
                    && Arrays.equals(slot.method.getParameterTypes(), m.getParameterTypes())) {
                return true;
            }
        }
        return false;
    }

    public static void unregister(Object receiver) {
        // Removing while iterating is allowed on a copy-on-write list; every slot of the receiver
        // is removed.
        for (Slot slot : slots) {
            if (slot.receiver == receiver) {
                slots.remove(slot);
            }
        }
    }

    public static void send(Object signal) {
        if (signal == null) {
            return;
        }
        for (final Slot slot : slots) {
            if (!accepts(slot, signal)) {
                continue;
            }
            final Object s = signal;
            // On the main thread, executorID 1 slots run inline before send returns; posted calls
            // run later, in the order posted.
            if (slot.annotation.executorID() == 1 && Looper.myLooper() != Looper.getMainLooper()) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(slot, s);
                    }
                });
            } else {
                invoke(slot, s);
            }
        }
    }

    private static boolean accepts(Slot slot, Object signal) {
        // Example: PropertySet("volume", 3) reaches only slots whose parameter accepts a
        // PropertySet and whose mark equals "volume".
        if (!slot.method.getParameterTypes()[0].isInstance(signal)) {
            return false;
        }
        String mark = slot.annotation.mark();
        if (signal instanceof PropertySet) {
            return mark.equals(((PropertySet<?>) signal).name);
        }
        return mark.isEmpty();
    }

    private static void invoke(Slot slot, Object signal) {
        try {
            slot.method.invoke(slot.receiver, signal);
        } catch (InvocationTargetException e) {
            // The slot's own exception is unwrapped for the log; nothing is rethrown, so the other
            // slots still receive the signal.
            L.error(TAG, e.getCause());
        } catch (IllegalAccessException e) {
            L.error(TAG, e);
        }
    }

    /** In a debug build the error is thrown (the app stops), otherwise only logged. */
    public static void crashIfDebug(Throwable e, String format, Object... args) {
        // With no args the format is used verbatim, so a '%' in it cannot make String.format fail.
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        if (ArkValue.debuggable()) {
            throw new RuntimeException(message, e);
        }
        L.error(TAG, message + ": " + e);
    }
}
