/*
 * Checks, on a fixed 360×800 dp xxhdpi screen, the height that the keyboard's main view and
 * text-editor view take, and the label its enter key gets for each editor action and input type.
 * StandIn is restarted before each test.
 */
package com.evbevik.grammarfix.android

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evbevik.grammarfix.android.ime.AbcView
import com.evbevik.grammarfix.android.ime.ImeView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class StartTest {

    @Before
    fun setUp() {
        StandIn.restart()
    }

    /** Job 1: the input view takes 60% of the screen and the send key follows the editor. */
    @Test
    fun inputViewTakesSixtyPercentAndEnterKeyFollowsEditor() {
        // A selection update may come before the input view was created.
        createImeService().onUpdateSelection(0, 0, 1, 1, -1, -1)
        // 800 dp at xxhdpi is 2400 px, and 60% of that is 1440 px.
        val keyboard = Keyboard.start()
        assertEquals(1440, keyboard.view<ImeView>(R.id.ime_view).layoutParams.height)
        assertEquals(1440, keyboard.view<AbcView>(R.id.abc_view).layoutParams.height)

        // A multi-line editor, or an action without a label of its own such as GO, shows "Enter".
        val single = InputType.TYPE_CLASS_TEXT
        val multi = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        val cases = listOf(
            Triple(EditorInfo.IME_ACTION_DONE, single, "Done"),
            Triple(EditorInfo.IME_ACTION_DONE, multi, "Enter"),
            Triple(EditorInfo.IME_ACTION_NEXT, single, "Next"),
            Triple(EditorInfo.IME_ACTION_SEND, single, "Send"),
            Triple(EditorInfo.IME_ACTION_SEARCH, single, "Search"),
            Triple(EditorInfo.IME_ACTION_GO, single, "Enter"),
        )
        for ((action, type, label) in cases) {
            // Each case starts a fresh keyboard, with the editor's input type and action set
            // before start.
            val k = Keyboard.start {
                it.inputType = type
                it.imeOptions = action
            }
            assertEquals(label, k.view<TextView>(R.id.ime_send).text.toString())
        }
    }
}
