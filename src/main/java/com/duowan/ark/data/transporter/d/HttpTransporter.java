package com.duowan.ark.data.transporter.d;

import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.dallevex.mtp.data.transporter.param.HttpParams;

/**
 * The transporters that carry a function's request over HTTP.
 */
public abstract class HttpTransporter extends Transporter<HttpParams, HttpResult> {
}
