package com.evbevik.grammarfix.android.base

import io.reactivex.disposables.Disposable

/**
 * A BaseErrorUi that owns the Rx work started for it, so the work ends with the screen.
 */
interface BaseErrorRxUi : BaseErrorUi {
    fun add(disposable: Disposable)
}
