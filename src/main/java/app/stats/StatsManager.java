/*
 * Eagerly created singleton that owns one StatsCore and forwards report calls to it with the
 * arguments unchanged. getCore exposes that same instance for other calls.
 */
package app.stats;

import android.content.Context;

public class StatsManager {
  private static StatsManager INSTANCE = new StatsManager();
  private StatsCore core;

  private StatsManager() {
    this.core = new StatsCore();
  }

  public static StatsManager getInstance() {
    return INSTANCE;
  }

  public void report(Context context,
                     String eventId,
                     String label,
                     String subLabel,
                     String menu,
                     String menu2) {
    this.core.report(context, eventId, label, subLabel, menu, menu2);
  }

  public StatsCore getCore() {
    return this.core;
  }
}
