/*
 * Holds the counts from one round of statistics reporting, split into request counts and disk-side
 * counts, plus an average time. It is Parcelable: writeToParcel stores the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back by position in that
 * same order, so both must change together. hasAnyNegative and hasAnyPositive test only the eight
 * Int counters.
 */
package com.dallevex.statistics.cache

import android.os.Parcel
import android.os.Parcelable

/**
 * @description: 打点上报结果类
 */
data class StatisticsReportResult(var totalCount: Int,
                               var successCount: Int,
                               var failCount: Int,
                               var requestCount: Int,
                               var diskTotal: Int,
                               var diskFailCount: Int,
                               var diskSuccessCount: Int,
                               var diskStartCount: Int,
                               var avgTime: Long) : Parcelable {

    /**
     * avgTime is not checked. An all-zero result returns false here and from hasAnyPositive, while
     * a result with failCount = -1 and successCount = 3 returns true from both.
     */
    fun hasAnyNegative(): Boolean {
        return totalCount < 0 || successCount < 0 || failCount < 0 || requestCount < 0 ||
                diskTotal < 0 || diskSuccessCount < 0 || diskFailCount < 0 || diskStartCount < 0
    }

    fun hasAnyPositive(): Boolean {
        return totalCount > 0 || successCount > 0 || failCount > 0 || requestCount > 0 ||
                diskTotal > 0 || diskSuccessCount > 0 || diskFailCount > 0 || diskStartCount > 0
    }

    /**
     * Arguments map by position to the primary constructor, so the read order must match the write
     * order in writeToParcel. Swapping two readInt calls would silently exchange those counts.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong()
    ) {
    }

    /**
     * Lists avgTime before diskStartCount, unlike the parcel order.
     */
    override fun toString(): String {
        return "{" +
                "totalCount = $totalCount" +
                ", successCount = $successCount" +
                ", failCount = $failCount" +
                ", requestCount=$requestCount" +
                ", diskTotal = $diskTotal" +
                ", diskFailCount = $diskFailCount" +
                ", diskSuccessCount = $diskSuccessCount" +
                ", avgTime = $avgTime" +
                ", diskStartCount = $diskStartCount" +
                "}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
        parcel.writeInt(successCount)
        parcel.writeInt(failCount)
        parcel.writeInt(requestCount)
        parcel.writeInt(diskTotal)
        parcel.writeInt(diskFailCount)
        parcel.writeInt(diskSuccessCount)
        parcel.writeInt(diskStartCount)
        parcel.writeLong(avgTime)
    }

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<StatisticsReportResult> {
        override fun createFromParcel(parcel: Parcel): StatisticsReportResult {
            return StatisticsReportResult(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<StatisticsReportResult?> {
            return arrayOfNulls(size)
        }
    }
}
