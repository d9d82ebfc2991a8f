package com.dallevex.berry.pay.data;

/**
 * Plain result holder. code and message sit beside the success flag.
 */
public class PayResultData {

    public boolean success;

    public String orderId;

    public int code;

    public String message;
}
