/*
 * Adds the Authorization header and app identity headers to each outgoing request. Requests marked
 * as third-party only lose the marker header and pass through otherwise untouched. Per-request
 * headers let a caller supply its own token and read timeout.
 */
package com.evbevik.grammarfix.android.network

import android.text.TextUtils

import com.evbevik.grammarfix.android.AppInfo
import com.evbevik.grammarfix.android.helper.SettingHelper
import com.evbevik.grammarfix.android.utils.getUserAgent

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val thirdPartyKey = request.header(THIRD_PARTY_REQUEST)
        if (thirdPartyKey == "1" || thirdPartyKey == "2") {
            request = request.newBuilder().removeHeader(THIRD_PARTY_REQUEST).build()
            return chain.proceed(request)
        }


        // A non-empty userToken header wins, and the stored token is the fallback. With neither,
        // no Authorization header is sent.
        val userToken = request.header("userToken") ?.takeIf { it.isNotEmpty() }
                ?: SettingHelper.getToken()

        var token: String? = null
        if (userToken != null) {
            // A bare token gets the "Token " scheme, so "abc" becomes "Token abc" while "Bearer
            // abc" stays as is.
            token = if (userToken.startsWith("Basic ") ||
                userToken.startsWith("Token ") ||
                userToken.startsWith("Bearer ")) userToken else "Token $userToken"
        }

        val readTimeoutHeader = request.header(READ_TIMEOUT)
        // The value is in seconds, and a non-numeric value throws. A missing header gives -1, and
        // -1 or 0 keeps the chain's default timeout.
        val readTimeout = if (TextUtils.isEmpty(readTimeoutHeader)) -1 else readTimeoutHeader!!.toInt()

        request = request.newBuilder().apply {
            token?.let { header("Authorization", it) }
            header("x-keygo-app-id", AppInfo.appId())
            header("x-keygo-app-version", AppInfo.appVersionName())
            header("User-Agent", getUserAgent())
        }.build()

        return if (readTimeout > 0) {
            chain.withReadTimeout(readTimeout, TimeUnit.SECONDS).proceed(request)
        } else {
            chain.proceed(request)
        }
    }

    companion object {
        const val READ_TIMEOUT = "USER_READ_TIMEOUT"
        const val THIRD_PARTY_REQUEST = "EVBEVIK_THIRD_PARTY_REQUEST"
    }
}
