package com.evbevik.grammarfix.android.network

import com.evbevik.grammarfix.android.base.BaseErrorUi

/**
 * The error consumer of a request made for a screen: the loading ends and the message shows.
 */
class ErrorAction2(private val ui: BaseErrorUi) : ErrorAction() {
    override fun handle(message: Message) {
        ui.hideLoading()
        ui.showError(message.message)
    }
}
