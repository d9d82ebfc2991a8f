package com.dalterio.module.init.model;

/**
 * A part of the init config (DataModule); the SDK carries it and reads nothing of it.
 */
public class DataModule {
}
