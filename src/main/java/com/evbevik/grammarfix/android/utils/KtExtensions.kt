package com.evbevik.grammarfix.android.utils

import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evbevik.grammarfix.android.base.BaseErrorUi
import com.evbevik.grammarfix.android.network.ErrorAction2

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.nio.charset.Charset

fun InputStream.readString(charset: Charset = Charsets.UTF_8): String {
    // use closes the reader, and with it the stream, even when readText throws.
    return this.bufferedReader(charset).use { reader ->
        reader.readText()
    }
}

fun String.removePrefixHttpAndWWW(): String {
    var res = this
    res = if (res.startsWith("http://", true)) {
        res.substring(7)
    } else if (res.startsWith("https://", true)) {
        res.substring(8)
    } else {
        res
    }

    res = if (res.startsWith("www.", true)) {
        res.substring(4)
    } else {
        res
    }

    return res
}

fun View.bindOnPressedListener(onPressed: ((v: View) -> Unit), supportLongPress: Boolean = false) {
    this.setOnClickListener(onPressed)
    var timer: CountDownTimer? = null
    // The listener returns true for every event, so the view never handles touches itself and the
    // click listener runs only through the performClick calls here; timer is captured so that UP
    // or CANCEL can stop the repeat started on DOWN.
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.performClick()
                if (supportLongPress) {
                    // keeps clicking while the view stays pressed
                    timer = object : CountDownTimer(Long.MAX_VALUE, 100) {
                        override fun onTick(millisUntilFinished: Long) {
                            v.performClick()
                        }

                        override fun onFinish() {
                        }
                    }
                    timer?.start()
                }
            }
            MotionEvent.ACTION_UP -> {
                timer?.cancel()
                timer = null
            }
            MotionEvent.ACTION_CANCEL -> {
                timer?.cancel()
                timer = null
            }
        }
        true
    }
}

/**
 * Subscription runs downstream to upstream, so the last subscribeOn puts showLoading on the main
 * thread before the first one moves the source to io.
 */
fun Completable.apiCommon(ui: BaseErrorUi): Completable {
    return this
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { ui.showLoading(null, it) }
        .subscribeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Single<T>.apiCommon(ui: BaseErrorUi): Single<T> {
    return this
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { ui.showLoading(null, it) }
        .subscribeOn(AndroidSchedulers.mainThread())
}

fun Completable.apiCommon2(ui: BaseErrorUi, onComplete: () -> Unit): Disposable {
    return this
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { ui.showLoading(null, it) }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { onComplete() },
            ErrorAction2(ui)
        )
}

fun <T: Any> Single<T>.apiCommon2(ui: BaseErrorUi, onSuccess: (T) -> Unit): Disposable {
    return this
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { ui.showLoading(null, it) }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { onSuccess(it) },
            ErrorAction2(ui)
        )
}

/**
 * Recurses into ViewGroup children; TextView and its subclasses get a text color, ImageView a
 * color filter, and other leaf views are unchanged.
 */
fun View.changeViewColor(color: Int) {
    if (this is ViewGroup) {
        for (i in 0 until this.childCount) {
            this.getChildAt(i).changeViewColor(color)
        }
    } else if (this is TextView) {
        this.setTextColor(color)
    } else if (this is ImageView) {
        this.setColorFilter(color)
    }
}

fun Int.hasBit(bit: Int): Boolean {
    // This parses as (this and bit) == bit, so all of bit's set bits must be present: 6.hasBit(2)
    // is true, 6.hasBit(3) is false.
    return this and bit == bit
}

fun Int.isPowerOf2(): Boolean {
    // x and (x - 1) clears the lowest set bit, so 8 and 7 is 0 but 12 and 11 is 8; the > 0 check
    // excludes 0 and negatives.
    return this > 0 && (this and (this - 1)) == 0
}

/**
 * Int.hasBit already compiles to a static hasBit(int, int), so this overload needs a different JVM
 * name to avoid a clash.
 */
@JvmName("hasBitOf")
fun hasBit(value: Int, bit: Int): Boolean = value.hasBit(bit)
