/*
 * Keeps the app's one Retrofit instance. init builds it from a base URL and an OkHttpClient, using
 * Gson to convert bodies and RxJava2 to adapt calls.
 */
package com.dranemex.escort.http.v2

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the app's single Retrofit, built by Http.init.
 */
object RetrofitHolder {
    /**
     * Reading this before init throws UninitializedPropertyAccessException. Because the setter is
     * private, only init can set it, and a second call replaces the instance.
     */
    lateinit var retrofit: Retrofit
        private set

    fun init(baseUrl: String, client: OkHttpClient) {
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
