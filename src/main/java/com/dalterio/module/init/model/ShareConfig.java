package com.dalterio.module.init.model;

/**
 * A part of the init config (ShareConfig); the SDK carries it and reads nothing of it.
 */
public class ShareConfig {
}
