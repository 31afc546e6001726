/*
 * Turns any Rx error into a Message via Message.handle and passes it to the subclass's handle.
 */
package com.evbevik.grammarfix.android.network

import io.reactivex.functions.Consumer

abstract class ErrorAction : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val message = Message.handle(throwable)
        handle(message)
    }

    abstract fun handle(message: Message)

}
