/*
 * Hosts an on-screen alphabet keyboard for the search box and forwards typed keys to
 * onKeyPressedListener. Keys arrive as strings. KEYCODE- keys and plain character keys are
 * forwarded, while ACTION-SHIFT and ACTION-SYMBOL change local state and rebuild the keyboard from
 * scratch. The shift state cycles through three values, and the one-shot capital state falls back
 * to lower case after one forwarded key.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.evbevik.grammarfix.android.databinding.SearchInputViewBinding
import com.evbevik.grammarfix.android.utils.performVibration4Tick

class SearchInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = SearchInputViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val imeOptions = EditorInfo.IME_ACTION_SEARCH

    //0-无大写字母状态 1-大写状态 2-星标的大写状态
    private var upperCase = 0

    private var isSymbolKeyboard = false

    /**
     * Must be assigned before the first non-ACTION key is pressed, or reading this lateinit
     * property throws.
     */
    lateinit var onKeyPressedListener: (View, String) -> Unit

    init {
        // 初始键盘以小写状态构建
        binding.abcCharsContainer.addView(
            AlphabetKeyboard(
                context, imeOptions, 0, isSymbolKeyboard
            ) { view, key -> onKeyPressed(view, key) }.buildView()
        )
    }

    internal fun onKeyPressed(v: View, key: String) {
        performVibration4Tick(context)
        //key的大致规则是type-info
        if (key.startsWith("KEYCODE-")) {
            onKeyPressedListener(v, key)
            checkRestore2LowerCase()
        } else if (key.startsWith("ACTION-")) {
            val command = key.substring("ACTION-".length)
            // ACTION- commands other than SHIFT and SYMBOL match no branch and are ignored.
            when (command) {
                "SHIFT" -> {
                    // Cycles 0 → 1 → 2 → 0: one press gives a single capital, a second press keeps
                    // capitals, and a third returns to lower case.
                    upperCase = (upperCase + 1) % 3
                    rebuildKeyboard()
                }
                "SYMBOL" -> {
                    isSymbolKeyboard = !isSymbolKeyboard
                    rebuildKeyboard()
                }
            }
        } else {
            //按键可能是 a,b,c,A,B,C...
            onKeyPressedListener(v, key)
            checkRestore2LowerCase()
        }
    }

    private fun rebuildKeyboard() {
        // The old keyboard view is removed first, so the container holds exactly one keyboard
        // after each rebuild.
        binding.abcCharsContainer.removeAllViews()
        binding.abcCharsContainer.addView(
            AlphabetKeyboard(
                context, imeOptions, upperCase, isSymbolKeyboard
            ) { v, key -> onKeyPressed(v, key) }.buildView()
        )
    }

    /**
     * 如果当前大写一致存在 表示只是单独输入了一个大写字母 输入另一个字母后直接恢复小写状态
     */
    private fun checkRestore2LowerCase() {
        if (upperCase == 1) {
            upperCase = 0
            rebuildKeyboard()
        }
    }
}
