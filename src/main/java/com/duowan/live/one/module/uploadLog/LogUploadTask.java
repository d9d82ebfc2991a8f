/*
 * Carries a log tag and content to be sent, plus an optional timestamp and extendRSAVersion; the
 * two-argument constructor leaves these null and 0.
 */
package com.duowan.live.one.module.uploadLog;

public class LogUploadTask {
	public LogUploadTask(String tag, String content) {
		this.tag = tag;
		this.content = content;
	}

	public LogUploadTask(String tag, String content, String timeStamp,
			long extendRSAVersion) {
		this.tag = tag;
		this.content = content;
		this.timeStamp = timeStamp;
		this.extendRSAVersion = extendRSAVersion;
	}

	public String tag;
	public String content;
	public String timeStamp;
	public long extendRSAVersion;
}
