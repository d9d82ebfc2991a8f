/*
 * Plain data holder for one statistics event: a name plus an optional value, type, extra text and
 * StatisticsContext. Each constructor fills a different subset, and any field it omits stays null.
 */
package app.stats;

import com.dallevex.statistics.core.StatisticsContext;

public class StatsEvent {
    public String eventName;
    public String eventType;
    public String eventValue;
    public String extra = null;
    public StatisticsContext statsContext;

    public StatsEvent(String eventName) {
        // Delegates with a null value, so the type, extra and context also stay null.
        this(eventName, null);
    }

    public StatsEvent(String eventName, String eventValue, String eventType) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventValue = eventValue;
    }

    public StatsEvent(String eventName, String eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    public StatsEvent(String eventName, String eventValue, String eventType, String extra, StatisticsContext statsContext) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.extra = extra;
        this.statsContext = statsContext;
    }

    public StatsEvent(String eventName, String eventValue, String eventType, StatisticsContext statsContext) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.statsContext = statsContext;
    }
}
