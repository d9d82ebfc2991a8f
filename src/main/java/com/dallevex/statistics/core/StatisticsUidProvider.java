package com.dallevex.statistics.core;

import java.util.Map;

/**
 * The app's user and the fields it adds to each event; asked at each event.
 */
public interface StatisticsUidProvider {

    Map<String, String> getCommonParams();

    long getUid();

    Map<String, String> getExtraParams();
}
