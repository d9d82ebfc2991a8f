package com.dalterio.module.plugin.model;

/**
 * A plug-in module's part of the init config (PaymentModule); the SDK carries it and reads nothing of it.
 */
public class PaymentModule {
}
