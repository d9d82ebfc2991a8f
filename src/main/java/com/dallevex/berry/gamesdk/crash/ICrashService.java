/*
 * Declares crash reporting set-up and the posting of caught exceptions.
 */
package com.dallevex.berry.gamesdk.crash;

public interface ICrashService {
    void init();

    void postCatchedException(Throwable t);
}
