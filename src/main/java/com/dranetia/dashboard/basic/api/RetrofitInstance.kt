package com.dranetia.dashboard.basic.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    /**
     * Retrofit rejects a base URL that lacks this trailing slash. The system property api.url
     * points the app at another server.
     */
    private const val BASE_URL = "https://backend.example/"

    /**
     * Each call builds a new client and Retrofit, so callers should keep and reuse the result.
     */
    fun getInstance(): Retrofit {

        val client = OkHttpClient()

        // Logging Interceptor For Request and Response
        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only request and response lines, not headers or the form body.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        // Build OKHTTP Client
        val okHttpClient = client.newBuilder()
            .addInterceptor(loggingInterceptor)

        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.url", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient.build())
            .build()

    }
}
