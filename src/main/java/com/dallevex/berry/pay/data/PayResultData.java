package com.dallevex.berry.pay.data;

/**
 * Plain result holder. code and message sit beside the success flag.
 */
public class PayResultData {

    public boolean success;

    public String orderId;

    public int code;

    public String message;

    /** Pay channel entry of the pay screen: label, icon, channel token and whether it is chosen. */
    public String payName;

    public int payIcon;

    public String payChannel;

    public boolean checked;
}
