/*
 * Empty report type, passed along with a flag to status listeners.
 */
package reports;

public final class StatusReport {
}
