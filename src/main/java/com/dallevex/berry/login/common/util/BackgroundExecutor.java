/*
 * Holds one shared scheduled pool of five threads for the whole process; execute hands each
 * runnable to it to run at once, without delay.
 */
package com.dallevex.berry.login.common.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class BackgroundExecutor {

    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(5);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
