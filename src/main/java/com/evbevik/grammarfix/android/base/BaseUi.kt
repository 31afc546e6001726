package com.evbevik.grammarfix.android.base

import android.content.Context
import android.content.Intent

/**
 * A screen that can start activities from its own context.
 */
interface BaseUi {
    fun getMContext(): Context
    fun startActivity(intent: Intent)
    fun startActivityForResult(intent: Intent, req: Int)
}
