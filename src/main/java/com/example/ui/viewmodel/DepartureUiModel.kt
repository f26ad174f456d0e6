/*
 * Holds one departure's display fields and derives whole minutes left, and whether the stop can be
 * reached on foot in time.
 */
package com.example.ui.viewmodel

/**
 * UI model for a single departure item.
 */
data class DepartureUiModel(
    val line: String,
    val destination: String,
    val plannedTimeMillis: Long,
    val realtimeTimeMillis: Long,
    val realtime: Boolean,
    val transportType: String,
    val stopName: String,
    val stopWalkingTimeMinutes: Int,
    val label: String
) {
    /**
     * Truncating division: 150000 ms ahead gives 2; past departures clamp to 0.
     */
    fun minutesRemaining(nowMillis: Long): Int = ((realtimeTimeMillis - nowMillis) / 60000L).toInt().coerceAtLeast(0)
    /**
     * Can go negative, e.g. 3 left minus 5 walking gives -2.
     */
    fun catchMinutesRemaining(nowMillis: Long): Int = minutesRemaining(nowMillis) - stopWalkingTimeMinutes
    /**
     * Arriving exactly on time counts as reachable.
     */
    fun isReachable(nowMillis: Long): Boolean = minutesRemaining(nowMillis) >= stopWalkingTimeMinutes
}
