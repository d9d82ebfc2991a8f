/*
 * Mutable holder for a single label string.
 */
package app.stats;

public class StatsLabel {
  public String label;

  public StatsLabel(String label) {
    this.label = label;
  }
}
