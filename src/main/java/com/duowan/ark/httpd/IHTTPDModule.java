package com.duowan.ark.httpd;

/**
 * The debug web server module: a file server and a debug console, started when the app starts and
 * the build or ark.config enables it.
 */
public interface IHTTPDModule {
}
