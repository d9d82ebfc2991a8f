package com.dalterio.framework.utils.ping;

/**
 * Outcome of pinging one host: its address, packet loss ("25%"), average round trip in ms and
 * the TTL of the replies ("" where no reply came).
 */
public class PingResult {
    public String host = "";
    public String ip = "";
    public String loss = "";
    public String delay = "";
    public String ttl = "";
}
