/*
 * Carries no data; its type alone is the signal.
 */
package com.dallevex.berry.gamesdk.module.event;

public class ShowFloatingEvent {
}
