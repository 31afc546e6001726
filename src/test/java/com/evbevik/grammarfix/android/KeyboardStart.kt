package com.evbevik.grammarfix.android

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start example (not part of the test suite): the host's part and no more. It starts the server
 * stand-in on a free port, signs in as the main app would, binds the keyboard to an editor on a
 * phone-sized screen and prints what the keyboard shows; then it taps the first item, as a user
 * would, and prints the editor's text. Run: mvn test -Dtest=KeyboardStart
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class KeyboardStart {

    @Test
    fun start() {
        val server = StandIn.restart()
        println("Server stand-in: ${server.baseUrl()}")
        val keyboard = Keyboard.start()
        val rail = keyboard.view<RecyclerView>(R.id.collection_rv)
        await { rail.childCount > 0 && keyboard.topList().findViewById<RecyclerView>(R.id.contents_rv).childCount > 0 }
        keyboard.tap(R.id.ime_hamburger_icon)
        idle(500)
        println("Collections on the rail: " + texts(rail).filter { it.isNotBlank() })
        val items = keyboard.topList().findViewById<RecyclerView>(R.id.contents_rv)
        println("Items of '" + keyboard.topList().findViewById<TextView>(R.id.title_tv).text + "':")
        for (i in 0 until items.childCount) {
            println("  - " + texts(items.getChildAt(i)).filter { it.isNotBlank() }.joinToString(" | ").replace("\n", "\\n"))
        }
        println("Send key: " + keyboard.view<TextView>(R.id.ime_send).text)
        keyboard.tap(R.id.ime_background_mask)
        idle(500)
        keyboard.tap(items.getChildAt(0))
        println("Editor after tapping the first item: \"" + keyboard.editor.text.toString().replace("\n", "\\n") + "\"")
        StandIn.stop()
    }
}
