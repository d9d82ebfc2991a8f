// Stand-in for the file server that came with the embedded NanoHTTPD copy: serves the files under
// a root directory (with directory listings) on a port. Hands on to the served NanoHTTPD
// webserver's SimpleWebServer. A null host means the loopback address: it serves this machine only.
package com.duowan.ark.httpd;

import java.io.File;

public class SimpleWebServer extends NanoHTTPD {

    public SimpleWebServer(String host, int port, File wwwroot, boolean quiet) {
        super(new fi.iki.elonen.SimpleWebServer(host == null ? LOOPBACK : host, port, wwwroot, quiet));
    }
}
