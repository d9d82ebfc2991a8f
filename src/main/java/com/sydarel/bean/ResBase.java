/*
 * Common base of service answers: it holds the header, and toString prints the concrete subclass's
 * simple name.
 */
package com.sydarel.bean;

public class ResBase {
    private ResHeader header;

    public ResHeader getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{header=" + header + "}";
    }
}
