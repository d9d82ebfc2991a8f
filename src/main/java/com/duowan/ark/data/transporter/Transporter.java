package com.duowan.ark.data.transporter;

/**
 * Carries a function's request and hands the outcome back through the DataTransRequest.
 */
public abstract class Transporter<Params, Result> {

    public abstract void transport(DataTransRequest<Params, Result> request);
}
