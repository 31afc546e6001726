/*
 * Gathers app-wide helpers for Jackson JSON conversion, haptic ticks, locale and user-agent
 * strings, and drawable builders. It also maps an item type code to an icon, a name and a
 * dark-mode flag, and it logs an analytics event, formats durations and converts dp to pixels. The
 * shared api client is the only state. The icon and name mappings agree on codes 0–20 and 24–27,
 * and both return 0 for any other code.
 */
package com.evbevik.grammarfix.android.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

import com.evbevik.grammarfix.android.AppInfo
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.api.ChatgptApi
import com.evbevik.grammarfix.android.network.ApiService
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.IOException
import java.util.Locale

/**
 * A top-level property is set in the file class's static initializer, so the first call to any
 * function here also creates the Retrofit service.
 */
val api: ChatgptApi = ApiService.get().retrofit().create(ChatgptApi::class.java)

/**
 * Null input gives null, and any serialization failure is printed and also gives null; a new
 * ObjectMapper is made on each call.
 */
fun object2Json(obj: Any?): String? {
    if (obj == null) {
        return null
    }

    var res: String? = null
    try {
        res = ObjectMapper().writeValueAsString(obj)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return res
}

fun <T> json2Object(json: String?, classOfT: Class<T>): T? {
    if (json == null) {
        return null
    }

    var res: T? = null

    // Only IOException, which covers Jackson's parse and mapping errors, becomes null; any other
    // exception propagates to the caller.
    try {
        res = ObjectMapper().readValue(json, classOfT)
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return res
}

private fun getVibrator(context: Context): Vibrator? {
    // API 31 and later get the default vibrator through VibratorManager, older releases use the
    // deprecated service, and a missing service gives null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
        vibratorManager?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }
}

fun performVibration4Tick(context: Context) {
    val vibrator = getVibrator(context)

    vibrator?.let {
        // A 30 ms pulse at amplitude 50 on the 1–255 scale; before API 26 only the duration can be
        // set, and with no vibrator nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            it.vibrate(VibrationEffect.createOneShot(30, 50))
        } else {
            @Suppress("DEPRECATION")
            it.vibrate(30)
        }
    }
}

fun getLanguage(): String {
    val locale = Locale.getDefault()
    val countryCode = locale.country
    // A locale of en and US gives "en_US"; a locale without a country gives just "en".
    return if (!countryCode.isNullOrEmpty()) {
        locale.language + "_" + locale.country
    } else {
        locale.language
    }
}

fun getUserAgent(): String {
    // The result has the form "<appId>/<version> (Android <release>; en_US; <model>; Build/<id>)".
    return AppInfo.appId() + "/" + AppInfo.appVersionName() +
            " (Android " + Build.VERSION.RELEASE + "; " + getLanguage() +
            "; " + Build.MODEL + "; Build/" + Build.ID + ")"
}

fun createShape(corner: Float, @ColorInt backgroundColor: Int, @ColorInt borderColor: Int = Color.TRANSPARENT): Drawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    shape.cornerRadius = corner
    shape.setColor(backgroundColor)
    // The stroke is 2 px and corner is in pixels; with the default transparent border the stroke
    // is drawn but cannot be seen.
    shape.setStroke(2, borderColor)
    return shape
}

fun getSwipeColors(): IntArray {
    // These are color resource ids, not ARGB values, so whoever uses them must resolve them.
    return intArrayOf(
        android.R.color.holo_blue_light,
        android.R.color.holo_red_light,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light
    )
}

/**
 * corner is in pixels, and color is a resource id that context.getColor resolves against the
 * context's theme.
 */
fun createDefaultImage(context: Context, corner: Int, @ColorRes color: Int = R.color.gray_card): GradientDrawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    shape.cornerRadius = corner.toFloat()
    shape.setColor(context.getColor(color))
    return shape
}

fun createErrorImage(context: Context, corner: Int): GradientDrawable {
    return createDefaultImage(context, corner)
}

fun getTypeIconRes(type: Int): Int {
    // Codes 21–23 and any out-of-range code fall through to 0, which is never a valid resource id,
    // so callers need to check for it.
    return when(type) {
        0 -> R.drawable.tic_folder
        1 -> R.drawable.tic_text
        2 -> R.drawable.tic_image
        3 -> R.drawable.tic_video
        4 -> R.drawable.tic_link
        5 -> R.drawable.tic_youtube
        6 -> R.drawable.tic_pdf
        7 -> R.drawable.tic_caption
        8 -> R.drawable.tic_email
        9 -> R.drawable.tic_phone
        10 -> R.drawable.tic_address
        11 -> R.drawable.tic_whatsapp
        12 -> R.drawable.tic_messenger
        13 -> R.drawable.tic_telegram
        14 -> R.drawable.tic_zoom
        15 -> R.drawable.tic_paypal
        16 -> R.drawable.tic_cashapp
        17 -> R.drawable.tic_instagram
        18 -> R.drawable.tic_facebook
        19 -> R.drawable.tic_x
        20 -> R.drawable.tic_tiktok
        24 -> R.drawable.tic_calendar
        25 -> R.drawable.tic_linkedin
        26 -> R.drawable.tic_stripe
        27 -> R.drawable.tic_voice
        else -> 0
    }
}

fun getTypeNameRes(type: Int): Int {
    return when(type) {
        0 -> R.string.type_0
        1 -> R.string.type_1
        2 -> R.string.type_2
        3 -> R.string.type_3
        4 -> R.string.type_4
        5 -> R.string.type_5
        6 -> R.string.type_6
        7 -> R.string.type_7
        8 -> R.string.type_8
        9 -> R.string.type_9
        10 -> R.string.type_10
        11 -> R.string.type_11
        12 -> R.string.type_12
        13 -> R.string.type_13
        14 -> R.string.type_14
        15 -> R.string.type_15
        16 -> R.string.type_16
        17 -> R.string.type_17
        18 -> R.string.type_18
        19 -> R.string.type_19
        20 -> R.string.type_20
        24 -> R.string.type_24
        25 -> R.string.type_25
        26 -> R.string.type_26
        27 -> R.string.type_27
        else -> 0
    }
}

fun isWhiteInDarkMode(type: Int): Boolean {
    // The tint rule is membership in these nine codes, and a new list is built on each call.
    return arrayListOf(1, 7, 2, 4, 5, 3, 6, 0, 27).contains(type)
}

fun sendEvent(context: Context) {
    FirebaseAnalytics.getInstance(context.applicationContext).logEvent("create_file", null)
}

@SuppressLint("DefaultLocale")
fun formatDuration(seconds: Int): String {
    // 125 gives "02:05"; minutes have no cap, so 3725 gives "62:05".
    val minutes = seconds / 60
    val secs = seconds % 60
    return String.format("%02d:%02d", minutes, secs)
}

/**
 * Context.dp2px(Int) already compiles to a static dp2px(Context, int), so this wrapper needs a
 * different JVM name.
 */
@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Int): Int = context.dp2px(dp)

/**
 * The result is truncated, not rounded: at density 2.625, 10 dp is 26.25 px and becomes 26.
 */
fun Context.dp2px(dp: Int): Int = dp2px(dp.toFloat()).toInt()

fun Context.dp2px(dp: Float): Float = dp * resources.displayMetrics.density

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
