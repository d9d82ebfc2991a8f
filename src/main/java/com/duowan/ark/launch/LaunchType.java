package com.duowan.ark.launch;

/**
 * How urgent a start-up task is: Important tasks run first and in order, ImportantUnordered ones
 * beside them, Normal ones after the important ones, UiDelay ones once the UI has settled.
 */
public enum LaunchType {
    UiDelay,
    Normal,
    Important,
    ImportantUnordered
}
