/*
 * Mutable holder for a single long timestamp.
 */
package app.stats;

public class StatsTime {
  public long timestamp;

  public StatsTime(long timestamp) {
    this.timestamp = timestamp;
  }
}
