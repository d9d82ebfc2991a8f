/*
 * Result param wrapping a CachedResponse that is read from or stored in the memory cache.
 */
package com.dallevex.mtp.data.transporter.param;

import com.dallevex.mtp.http.CachedResponse;

public class MemoryResultParam extends ResultParam<CachedResponse> {

    public MemoryResultParam(CachedResponse value) {
        super(value);
    }
}
