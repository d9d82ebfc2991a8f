/*
 * Holds two strings: the constructor's menu and menu2 become first and second.
 */
package app.stats;

public class StatsPair {
  public String first;
  public String second;

  public StatsPair(String menu, String menu2) {
    this.first = menu;
    this.second = menu2;
  }
}
