/*
 * Groups a name, a size and a list of files as strings.
 */
package com.duowan.live.one.module.uploadLog;

import java.util.List;

public class UploadLogInfo {
	public String name;
	public long size;
	public List<String> files;
}
