/*
 * Builds the app's Retrofit client and keeps it for get(): the Builder gathers a base URL, an
 * optional Accept value and a debug flag, and build() assembles an OkHttp client with the auth,
 * Accept and logging interceptors in that order, wraps it in Retrofit with Jackson conversion and
 * RxJava2 call adapters, and stores the result as the shared instance.
 */
package com.evbevik.grammarfix.android.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The one Retrofit client of the app. Builder().build() replaces it; get() throws until then.
 */
class ApiService private constructor(private val retrofit: Retrofit) {

    fun retrofit(): Retrofit = retrofit

    class Builder {
        private var accept: String? = null
        /**
         * Left empty, Retrofit's baseUrl throws when build() runs, so baseUrl must be set before
         * build().
         */
        private var baseUrl: String = ""
        private var networkDebug = false

        fun accept(accept: String) = apply { this.accept = accept }

        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun networkDebug(networkDebug: Boolean) = apply { this.networkDebug = networkDebug }

        fun build(): ApiService {
            val client = OkHttpClient.Builder().apply {
                addInterceptor(AuthInterceptor())
                // Added only when accept was set; it overwrites any Accept header on each outgoing
                // request.
                accept?.let { accept ->
                    addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("Accept", accept).build())
                    }
                }
                // Application interceptors run in the order added, so the logger, added last, logs
                // requests that already carry the auth and Accept headers.
                if (networkDebug) {
                    addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                }
            }.build()
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return ApiService(retrofit).also { instance = it }
        }
    }

    companion object {
        private var instance: ApiService? = null

        @JvmStatic
        fun get(): ApiService = instance ?: throw IllegalStateException("ApiService.Builder().build() first.")
    }
}
