/*
 * Callback run on the UI thread for each telemetry event the page reports.
 */
package com.lansarix.api.telemetry;

/**
 * Receives the telemetry events Origin's page sends.
 */
public interface TelemetryListener
{
	void onTelemetryEvent(TelemetryEvent event);
}
