package com.duowan.ark.util.http.downloader;

/**
 * 下载过程要回调的接口
 */
public interface DownLoader$DownLoaderListener {
}
