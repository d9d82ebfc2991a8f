package app.stats;

import android.content.Context;

import com.dallevex.statistics.StatisticsSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the app's stats events through the statistics SDK; the menu and second menu go in the
 * event's extra as {"menu": ..., "menu2": ...}.
 */
public class StatsCore {

    public void report(Context context, String eventId, String label, String subLabel, String menu, String menu2) {
        if (!ReportSwitch.isReportEnabled()) {
            return;
        }
        String extra = null;
        if (menu != null || menu2 != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("menu", menu == null ? "" : menu);
                json.put("menu2", menu2 == null ? "" : menu2);
                extra = json.toString();
            } catch (JSONException e) {
                extra = null;
            }
        }
        StatisticsSdk.reportEvent(eventId, label, subLabel, extra, null);
    }
}
