package app.stats;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

public class ReportSwitch {

  public static boolean isReportEnabled() {
    // Release builds that are not snapshots always report. Otherwise reporting is on only when the
    // stored disable flag is false, and off when unset.
    if (!ArkValue.gIsSnapshot && !ArkValue.debuggable()) {
      return true;
    } else {
      return !Config.getInstance(ArkValue.gContext).getBoolean("record_app_status_disable_report", true);
    }
  }
}
