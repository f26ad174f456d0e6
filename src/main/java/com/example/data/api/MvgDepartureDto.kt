package com.example.data.api

/**
 * One departure of a stop; the times are epoch milliseconds.
 */
data class MvgDepartureDto(
    val line: String? = null,
    val destination: String? = null,
    val plannedDepartureTime: Long? = null,
    val realtimeDepartureTime: Long? = null,
    val realtime: Boolean? = null,
    val transportType: String? = null,
    val label: String? = null
)
