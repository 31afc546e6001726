/*
 * Two home tabs, each mapped by toIndex to a fixed position: HOME 0, SETTINGS 1.
 */
package com.evbevik.grammarfix.android.helper

enum class HomeTab {
    HOME,
    SETTINGS;

    fun toIndex(): Int {
        return when (this) {
            HOME -> 0
            SETTINGS -> 1
        }
    }
}
