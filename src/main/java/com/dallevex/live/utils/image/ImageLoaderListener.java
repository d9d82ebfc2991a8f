/*
 * Marker interface with no methods, passed through to the loaders as a callback.
 */
package com.dallevex.live.utils.image;

public interface ImageLoaderListener {
}
