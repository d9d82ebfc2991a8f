package com.dallevex.mtp.data.transporter.param;

/**
 * What a request hands a transporter: the transporters each read the part they need.
 */
public interface Params {
}
