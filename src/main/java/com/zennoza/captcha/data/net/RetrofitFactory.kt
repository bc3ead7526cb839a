/*
 * Builds Retrofit services that all share one OkHttp client with RetrofitLogInterceptor added.
 * Each createService call makes a new Retrofit with Gson conversion for the given base URL, and
 * Retrofit requires that URL to end in a slash.
 */
package com.zennoza.captcha.data.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(RetrofitLogInterceptor())
        .build()

    fun <T> createService(service: Class<T>, baseUrl: String): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
}
