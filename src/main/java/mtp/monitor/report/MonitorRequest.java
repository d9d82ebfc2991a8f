package mtp.monitor.report;

/**
 * The monitor record under the name the network service's statistics use; it is the app's
 * {@link app.common.monitor.MonitorRequest}, which MTPApi.MONITOR takes.
 */
public class MonitorRequest extends app.common.monitor.MonitorRequest {
}
