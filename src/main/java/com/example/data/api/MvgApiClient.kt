package com.example.data.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object MvgApiClient {
    /**
     * Calls the public API unless the system property mvg.baseUrl names another server, such as
     * the stand-in in stubs/.
     */
    val service: MvgApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("mvg.baseUrl", "https://www.mvg.de/api/bgw-pt/v3/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(MvgApiService::class.java)
}
