package com.dallevex.statistics.core;

/**
 * The fields of the place (page, entry) an event comes from, which the app's stats events carry;
 * they are reported as the event's content.
 */
public class StatisticsContext extends StatisticsContent {
}
