package com.duowan.ark.event;

/**
 * Posted on the event bus once the app has started.
 */
public class AppStartEvent {
}
