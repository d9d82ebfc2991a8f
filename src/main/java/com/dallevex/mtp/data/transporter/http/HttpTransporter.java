/*
 * Abstract transporter fixed to HTTP request params, with responses wrapped as HttpBodyParam.
 */
package com.dallevex.mtp.data.transporter.http;

import com.dallevex.mtp.data.transporter.Transporter;
import com.dallevex.mtp.data.transporter.param.HttpBodyParam;
import com.dallevex.mtp.data.transporter.param.HttpParams;

public abstract class HttpTransporter extends Transporter<HttpParams, HttpBodyParam> {

}
