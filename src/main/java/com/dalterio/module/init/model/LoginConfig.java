package com.dalterio.module.init.model;

/**
 * A part of the init config (LoginConfig); the SDK carries it and reads nothing of it.
 */
public class LoginConfig {
}
