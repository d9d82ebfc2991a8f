/*
 * Implements the crash-service contract on top of BaseService, but both init and caught-exception
 * reporting have empty bodies.
 */
package com.dallevex.berry.gameclient;

import com.dallevex.berry.gamesdk.crash.ICrashService;
import com.dallevex.live.service.BaseService;

public class CrashService extends BaseService implements ICrashService {

    @Override
    public void init() {

    }

    @Override
    public void postCatchedException(Throwable t) {

    }
}
