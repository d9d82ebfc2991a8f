/*
 * Wraps one report send in a Runnable so it can be posted to a handler; any exception from the
 * send is caught and logged rather than thrown to the handler's thread.
 */
package com.dallevex.statistics.core

import android.content.Context

import com.dallevex.mtp.api.MTPApi.LOGGER
import com.dallevex.statistics.cache.StatisticsReportResult

class ReportRunnable internal constructor(private val context: Context,
                                                   private val result: StatisticsReportResult,
                                                   private val option: ReportOption
) : Runnable {
    override fun run() {
        try {
            // Passes the helper object itself because this public static entry forwards to its
            // private sendReport.
            StatisticsReportHelper.sendReport(StatisticsReportHelper, context, result, option)
            LOGGER.info("StatisticsReportResultHelper", "reportResult  = $result")
        } catch (e: Exception) {
            LOGGER.error("StatisticsReportResultHelper", "reportCache error = $e")
        }
    }
}
