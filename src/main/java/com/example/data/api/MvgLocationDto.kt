package com.example.data.api

import com.squareup.moshi.JsonClass

/**
 * A location from the search; MvgLocationDtoJsonAdapter fills id from the JSON key globalId.
 */
@JsonClass(generateAdapter = true)
data class MvgLocationDto(
    val type: String?,
    val latitude: Double?,
    val longitude: Double?,
    val id: String?,
    val name: String?,
    val mvg: Boolean?,
    val mvv: Boolean?
)
