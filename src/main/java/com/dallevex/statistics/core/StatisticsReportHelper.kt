/*
 * Keeps running request and disk counters in one shared StatisticsReportResult, with every
 * mutating method locked on the object through @Synchronized, and sends quality reports to
 * MONITOR. The add methods change that shared result in place, and recordRequestTime keeps its own
 * totals to refresh the average. reportCache follows a separate path: it loads the result stored
 * by ReportResultDbHelper, zeroes the stored row and posts a ReportRunnable to
 * MainExecutor.handler. That runnable later calls sendReport, which turns the result into a
 * MonitorRequest.
 */
package com.dallevex.statistics.core

import android.content.Context

import com.dallevex.mtp.api.MTPApi.LOGGER
import com.dallevex.mtp.api.MTPApi.MONITOR
import com.dallevex.statistics.cache.CacheRecord
import com.dallevex.statistics.cache.ReportResultDbHelper
import com.dallevex.statistics.cache.StatisticsReportResult
import com.dallevex.statistics.util.AppUtil
import com.dallevex.statistics.util.MainExecutor
import monitor.request.data.MonitorRequest

object StatisticsReportHelper {

    /**
     * Single mutable instance changed by every add method; the methods that return it hand out
     * this live object, so later calls keep changing what callers hold.
     */
    private var cumulativeResult: StatisticsReportResult = StatisticsReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0L)
    /**
     * Running sums used only by recordRequestTime, which recomputes the average from these totals
     * on each call rather than from the previous average.
     */
    private var totalRequestTime: Long = 0
    private var totalRequestCount: Long = 0

    /**
     * Static entry that forwards to the private sendReport on the passed helper; ReportRunnable
     * reaches the send through it.
     */
    @JvmStatic
    fun sendReport(helper: StatisticsReportHelper, context: Context, result: StatisticsReportResult, option: ReportOption) {
        helper.sendReport(context, result, option)
    }

    @Synchronized
    fun addDiskResult(count: Int, success: Boolean): StatisticsReportResult {
        if (success) {
            addDiskSuccessCount(count)
        } else {
            addDiskFailCount(count)
        }
        return cumulativeResult
    }

    @Synchronized
    fun addDiskStartCount(size: Int) {
        cumulativeResult.diskStartCount += size
        LOGGER.debug("StatisticsReportResultHelper", "onAddDiskStartCount diskStartCount = ${cumulativeResult.diskStartCount} ")
    }

    @Synchronized
    fun addDiskTotalCount(size: Int) {
        cumulativeResult.diskTotal += size
        LOGGER.debug("StatisticsReportResultHelper", "onAddDiskTotal diskTotalCount = ${cumulativeResult.diskTotal} ")
    }

    @Synchronized
    fun addRequestStartCount(size: Int) {
        cumulativeResult.requestCount += size
    }

    @Synchronized
    fun addRequestFailCount(size: Int) {
        cumulativeResult.failCount += size
    }

    @Synchronized
    fun addRequestSuccessCount(size: Int) {
        cumulativeResult.successCount += size
    }

    @Synchronized
    fun addTotalCount(size: Int) {
        cumulativeResult.totalCount += size
    }

    @Synchronized
    fun addRequestResult(count: Int, success: Boolean): StatisticsReportResult {
        addRequestStartCount(count)
        if (success) {
            addRequestSuccessCount(count)
        } else {
            addRequestFailCount(count)
        }
        return cumulativeResult
    }

    @Synchronized
    fun addDiskSuccessCount(size: Int) {
        cumulativeResult.diskSuccessCount += size
        LOGGER.debug("StatisticsReportResultHelper", "onAddDiskReportSuccess diskSuccessCount = ${cumulativeResult.diskSuccessCount} ")
    }

    @Synchronized
    fun addDiskFailCount(size: Int) {
        cumulativeResult.diskFailCount += size
        LOGGER.debug("StatisticsReportResultHelper", "onAddDiskReportFail diskFailCount = ${cumulativeResult.diskFailCount} ")
    }

    @Synchronized
    fun recordRequestTime(requestTime: Long, size: Int) {
        totalRequestTime += requestTime
        totalRequestCount += size
        LOGGER.debug("StatisticsReportResultHelper", "mTotalRequestTime = $totalRequestTime , mTotalRequestCount = $totalRequestCount")
        cumulativeResult.avgTime = totalRequestTime / totalRequestCount
        LOGGER.debug("StatisticsReportResultHelper", "mAverageTime = ${cumulativeResult.avgTime}")
    }

    @Synchronized
    private fun loadCachedResult(context: Context): StatisticsReportResult? {
        if (!AppUtil.isReportEnabled(context)) {
            return null
        }
        val result = ReportResultDbHelper.getInstance(context).queryReportResult()
        if (result != null && result.hasAnyPositive()) {
            LOGGER.info("StatisticsReportResultHelper", "readCache = $result")
            clearCache(context)
            return result
        } else if (result != null && result.hasAnyNegative()) {
            LOGGER.error("StatisticsReportResultHelper", "invalid cache $result")
            clearCache(context)
            return result
        }
        return null
    }

    @Synchronized
    fun reportCache(context: Context, option: ReportOption) {
        LOGGER.debug("StatisticsReportResultHelper", "reportCache")
        val result: StatisticsReportResult? = loadCachedResult(context)
        if (result != null) {
            // Posting makes the send run later on the handler's thread, after this lock is
            // released.
            MainExecutor.handler.post(ReportRunnable(context, result, option))
        }
    }

    @Synchronized
    fun clearCache(context: Context) {
        // Writes an all-zero result instead of deleting the row.
        ReportResultDbHelper.getInstance(context).updateReportResult(StatisticsReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0L))
    }


    private fun sendReport(context: Context, result: StatisticsReportResult, option: ReportOption) {
        // Builds one event with app identity strings and nine count parameters; Int fields are
        // widened to Long, while avgTime is already Long.
        val requestData = MonitorRequest()
        requestData.time = System.currentTimeMillis()
        requestData.name = "mtp.statistic.report.quality"
        requestData.stringParams.add(MonitorRequest.StringParam("appversion", option.appVersion))
        requestData.stringParams.add(MonitorRequest.StringParam("pkgname", AppUtil.getPackageName(context)))
        requestData.stringParams.add(MonitorRequest.StringParam("platform", "adr"))
        requestData.stringParams.add(MonitorRequest.StringParam("sdkversion", "1.7.220-berry"))
        requestData.stringParams.add(MonitorRequest.StringParam("appid", option.appId))

        requestData.longParams.add(MonitorRequest.LongParam("total_count", result.totalCount.toLong()))
        requestData.longParams.add(MonitorRequest.LongParam("request_start_count", result.requestCount.toLong()))
        requestData.longParams.add(MonitorRequest.LongParam("request_success_count", result.successCount.toLong()))
        requestData.longParams.add(MonitorRequest.LongParam("request_fail_count", result.failCount.toLong()))
        requestData.longParams.add(MonitorRequest.LongParam("total_last_disk_count", result.diskTotal.toLong()))
        requestData.longParams.add(MonitorRequest.LongParam("request_disk_success_count", result.diskSuccessCount.toLong()))
        requestData.longParams.add(MonitorRequest.LongParam("request_disk_fail_count", result.diskFailCount.toLong()))
        requestData.longParams.add(MonitorRequest.LongParam("request_average_time", result.avgTime))
        requestData.longParams.add(MonitorRequest.LongParam("request_disk_start_count", result.diskStartCount.toLong()))

        // When called from ReportRunnable, any exception thrown here is caught and logged there.
        MONITOR.request(requestData)
    }

    // Average of (baseTime - timestamp) over all records.
    fun computeAverageDelta(taskDatas: List<CacheRecord>, baseTime: Long): Long {
        var sum = 0L
        for (i in 1..taskDatas.size) {
            sum += taskDatas[i - 1].timestamp
        }
        // Uses baseTime * n - sum instead of summing each difference. Example: timestamps 100 and
        // 200 with baseTime 300 give (600 - 300) / 2 = 150. An empty list divides by zero and
        // throws ArithmeticException.
        return (baseTime * taskDatas.size.toLong() - sum) / taskDatas.size
    }
}
