package com.dallevex.statistics;

import java.util.Map;

/**
 * Fields of the live session that each event carries; asked at each event.
 */
public interface LiveCommonFieldProvider {

    Map<String, String> getLiveCommonFields();
}
