package com.duowan.auk;

/**
 * Marks a class whose members are read by name (JSON, reflection) and must keep their names.
 */
public interface NoProguard {
}
