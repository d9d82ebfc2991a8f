package com.dalterio.module.g;

import java.util.HashMap;

/**
 * The page event descriptions under the top-level name some screens read them by.
 */
public class PageEvents {
    public static HashMap<String, String> descriptions = EventNames.PageEvents.descriptions;
}
