package com.dalterio.module.track;

import com.dalterio.module.g.EventNames;

import java.util.HashMap;

/**
 * The dot descriptions of the login flows, under the name the login manager reads them by.
 */
public class TrackConfig {

    public static class Dots {
        public static HashMap<String, String> descriptions = EventNames.PageEvents.descriptions;
    }
}
