package com.dallevex.mtp.data.transporter;

/**
 * Marks a request that takes later updates of its data (a cached result followed by a fresh one).
 */
public interface UpdateListener {
}
