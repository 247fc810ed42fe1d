/*
 * Callback that receives a status report together with a boolean flag.
 */
package listeners;

import reports.StatusReport;

public interface StatusListener {
    void onStatusChanged(StatusReport report, boolean flag);
}
