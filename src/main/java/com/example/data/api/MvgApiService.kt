/*
 * Retrofit interface: searches locations by text and fetches one stop's departures by its
 * globalId.
 */
package com.example.data.api

import retrofit2.http.GET
import retrofit2.http.Query

interface MvgApiService {
    @GET("locations")
    suspend fun searchLocations(@Query("query") query: String): List<MvgLocationDto>

    @GET("departures")
    suspend fun getDepartures(@Query("globalId") globalId: String): List<MvgDepartureDto>
}
