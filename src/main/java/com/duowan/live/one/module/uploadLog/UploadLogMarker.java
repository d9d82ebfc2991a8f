/*
 * Declares an empty class with no fields or methods.
 */
package com.duowan.live.one.module.uploadLog;

public class UploadLogMarker {
}
