/*
 * Contract for screens that report errors, show toasts and drive a loading indicator; showLoading
 * also takes an optional Disposable along with its message.
 */
package com.evbevik.grammarfix.android.base

import android.widget.ProgressBar
import io.reactivex.disposables.Disposable

interface BaseErrorUi : BaseUi {
    fun showError(message: String?)
    fun showErrorWithExit(message: String?)
    fun showLoadingWithProgress()
    fun getProgressBar(): ProgressBar
    fun showLoading(message: String?, disposable: Disposable?)
    fun hideLoading()
    fun showToast(message: String?)
}
