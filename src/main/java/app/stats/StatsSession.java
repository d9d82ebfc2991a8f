/*
 * Holds a session's start, end, duration and id in package-visible final fields. The duration is
 * stored as given, not computed from start and end.
 */
package app.stats;

public class StatsSession {
  final long startTime;
  final long endTime;
  final long duration;
  final String sessionId;

  public StatsSession(long startTime, long endTime, long duration, String sessionId) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.duration = duration;
    this.sessionId = sessionId;
  }
}
