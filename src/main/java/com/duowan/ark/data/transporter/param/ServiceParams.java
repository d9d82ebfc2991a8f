package com.duowan.ark.data.transporter.param;

import com.dallevex.mtp.data.transporter.param.FileParams;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.data.transporter.param.MemoryParams;

/**
 * A function's request as every transporter reads it: the HTTP request and its cache entries.
 */
public interface ServiceParams extends HttpParams, FileParams, MemoryParams {
}
