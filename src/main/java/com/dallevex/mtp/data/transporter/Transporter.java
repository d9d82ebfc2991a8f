/*
 * Base node of a request chain: subclasses decide whether they can handle a request and deliver a
 * ResultParam to a listener. compareTo orders the nodes by priority.
 */
package com.dallevex.mtp.data.transporter;

import com.dallevex.mtp.data.transporter.param.Params;
import com.dallevex.mtp.data.transporter.param.ResultParam;

/**
 * 请求链上的节点，按{@link #getPriority()}从高到低排序。
 */

public abstract class Transporter<Req extends Params, Rsp extends ResultParam> implements Comparable<Transporter> {

    private volatile int priority;


    public Transporter() {
    }

    public abstract boolean canHandle(Req request);

    public abstract void transport(Req request, TransportRequestListener<Rsp> requestListener);

    public int getPriority() {
        return priority;
    }

    @Override
    public synchronized int compareTo(Transporter other) {
        if (other == null) {
            return 0;
        }
        int otherPriority = other.getPriority();
        // Higher priority sorts first. With this node at 5 and the other at 2, 2 minus 5 is
        // negative, so this node comes first.
        return otherPriority - getPriority();
    }

}
