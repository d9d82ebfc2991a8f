/*
 * Holds one log record's name, timestamp, path, offset and length as public fields set by the
 * constructor.
 */
package com.duowan.live.one.module.uploadLog;

public class LogEntry {
	public String name;
	public long timestamp;
	public long offset;
	public long length;
	public String path;

	public LogEntry(String name, long timestamp, long offset, long length,
			String path) {
		this.name = name;
		this.timestamp = timestamp;
		this.offset = offset;
		this.length = length;
		this.path = path;
	}
}
