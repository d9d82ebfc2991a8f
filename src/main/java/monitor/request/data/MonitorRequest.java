package monitor.request.data;

/**
 * The monitor record under the name the statistics SDK uses; it is the app's
 * {@link app.common.monitor.MonitorRequest}, which MTPApi.MONITOR takes.
 */
public class MonitorRequest extends app.common.monitor.MonitorRequest {

    public static class StringParam extends app.common.monitor.MonitorRequest.StringParam {
        public StringParam(String key, String value) {
            super(key, value);
        }
    }

    public static class LongParam extends app.common.monitor.MonitorRequest.LongParam {
        public LongParam(String key, Long value) {
            super(key, value);
        }
    }
}
