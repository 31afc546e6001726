/*
 * Builds a soft keyboard view in code as nested LinearLayouts: a number row, three rows of letters
 * or symbols, and a bottom row with the layout toggle, comma, space, period and enter. Key widths
 * are derived from the screen width so that ten keys plus their margins fill one row, and every
 * other row is sized to match that total. Each key reports presses through buttonCallback with its
 * view and a string: the character to type, a "KEYCODE-" string, or an "ACTION-" string for shift
 * and layout switching. Case and layout are read-only constructor values, so showing another state
 * means building a new instance and calling buildView again.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams as LP
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.utils.bindOnPressedListener
import com.evbevik.grammarfix.android.utils.dp2px
import com.evbevik.grammarfix.android.utils.getScreenWidth

/**
 * enterType is only compared with IME_ACTION_SEARCH to choose the enter icon; any upperCase above
 * zero uppercases every letter key, and its exact value picks the shift icon.
 */
class AlphabetKeyboard(
    private val context: Context,
    private val enterType: Int,
    private val upperCase: Int,
    private val isSymbolKeyboard: Boolean,
    private val buttonCallback: (View, String) -> Unit
) {
    /**
     * All spacing is converted to pixels once per instance; each key container takes half of
     * itemMarginH and itemMarginV on each side, so neighbouring keys end up one full margin apart.
     */
    private val itemMarginV = dp2px(context, 6)
    private val itemMarginH = dp2px(context, 6)
    private val containerMargin = dp2px(context, 6)
    private val dp6 = dp2px(context, 6)
    private val dp8 = dp2px(context, 8)
    private val buttonH = dp2px(context, 38)
    private val numberButtonH = dp2px(context, 34)
    /**
     * Ten keys share the width left after nine gaps and both outer margins, with integer division.
     * Example: at 1080 px with 6 dp = 18 px, (1080 - 162 - 36) / 10 = 88.
     */
    private val buttonW: Int =
        (getScreenWidth(context) - itemMarginH * 9 - containerMargin * 2) / 10
    /**
     * Shift and delete split what row 3 leaves after seven letter keys and ten gaps. With the
     * numbers above: (1080 - 616 - 180 - 36) / 2 = 124.
     */
    private val shiftWidth: Int =
        (getScreenWidth(context) - buttonW * 7 - itemMarginH * 10 - containerMargin * 2) / 2

    /**
     * Five key widths plus the four gaps between them, so the space bar lines up with five keys
     * above it: 88 * 5 + 18 * 4 = 512.
     */
    private fun getSpaceButtonWidth(): Int {
        return buttonW * 5 + itemMarginH * 4
    }

    /**
     * The toggle and enter keys split what remains after the space bar, comma, period, gaps and
     * margins: (1080 - 512 - 176 - 72 - 36) / 2 = 142.
     */
    private fun getSearchButtonWidth(): Int {
        return (getScreenWidth(context) - getSpaceButtonWidth() - buttonW * 2 - itemMarginH * 4 - containerMargin * 2) / 2
    }

    /**
     * Rows are added top to bottom, and each key gets its own listener that captures its text. The
     * tree is newly created on every call.
     */
    fun buildView(): View {
        val beginTime = System.currentTimeMillis()
        val keyboard = LinearLayout(context)
        keyboard.orientation = LinearLayout.VERTICAL
        // Key containers already add half a margin at the edges, so the outer padding is reduced
        // by that half to keep the visible edge at containerMargin: 18 - 9 = 9 px. A full row then
        // measures 9 + 10 * 106 + 9 = 1078 px.
        keyboard.setPadding(
            containerMargin - itemMarginH / 2,
            containerMargin - itemMarginH / 2,
            containerMargin - itemMarginH / 2,
            containerMargin - itemMarginH / 2
        )

        // The digit row is the same in both layouts and uses the shorter numberButtonH.
        val row0 = LinearLayout(context)
        "1234567890".toCharArray().forEach { char ->
            val button = createNormalButton(context, char.toString(), numberButtonH)
            button.setOnClickListener {
                buttonCallback(it, char.toString())
            }
            row0.addView(button)
        }
        keyboard.addView(row0, LinearLayout.LayoutParams(LP.MATCH_PARENT, LP.WRAP_CONTENT))

        val row1 = LinearLayout(context)
        // In symbol layout the letter rows are replaced by fixed symbol strings, which case does
        // not affect.
        if (isSymbolKeyboard) {
            "+×÷=/_<>[]".toCharArray().forEach { char ->
                val text = char.toString()
                val button = createNormalButton(context, text, buttonH)
                button.setOnClickListener {
                    buttonCallback(it, text)
                }
                row1.addView(button)
            }
        } else {
            "qwertyuiop".toCharArray().forEach { char ->
                val text = if (upperCase > 0) {
                    char.toString().uppercase()
                } else {
                    char.toString()
                }
                val button = createNormalButton(context, text, buttonH)
                button.setOnClickListener {
                    buttonCallback(it, text)
                }
                row1.addView(button)
            }
        }
        keyboard.addView(row1, LinearLayout.LayoutParams(LP.MATCH_PARENT, LP.WRAP_CONTENT))

        val row2 = LinearLayout(context)
        if (isSymbolKeyboard) {
            "!@#$%^&*()".toCharArray().forEach { char ->
                val text = char.toString()
                val button = createNormalButton(context, text, buttonH)
                button.setOnClickListener {
                    buttonCallback(it, text)
                }
                row2.addView(button)
            }
        } else {
            // This empty view only adds width (its 20 px height never exceeds the keys), indenting
            // the nine-key row. Example: 88 - (88 - 18) / 2 = 53 px.
            row2.addView(
                View(context),
                LinearLayout.LayoutParams(buttonW - (buttonW - itemMarginH) / 2, 20)
            )

            "asdfghjkl".toCharArray().forEach { char ->
                val text = if (upperCase > 0) {
                    char.toString().uppercase()
                } else {
                    char.toString()
                }
                val button = createNormalButton(context, text, buttonH)
                button.setOnClickListener {
                    buttonCallback(it, text)
                }
                row2.addView(button)
            }
        }

        keyboard.addView(row2, LinearLayout.LayoutParams(LP.MATCH_PARENT, LP.WRAP_CONTENT))

        val row3 = LinearLayout(context)
        if (isSymbolKeyboard) {
            "-'\":;,?~".toCharArray().forEach { char ->
                val text = char.toString()
                val button = createNormalButton(context, text, buttonH)
                button.setOnClickListener {
                    buttonCallback(it, text)
                }
                row3.addView(button)
            }
            // Only eight symbols fit here, so this gap takes the place of the shift key and the
            // delete key stays right-aligned. Example: 124 - 88 + 36 = 72, giving 8 * 106 + 72 +
            // 142 = 1062 px, the same as the letter layout.
            val space = shiftWidth - buttonW + itemMarginH * 2
            row3.addView(View(context), LinearLayout.LayoutParams(space, 20))
            val del = createShiftButton(context, R.drawable.vd_backspace, dp6)
            // Delete is wired through bindOnPressedListener instead of setOnClickListener, unlike
            // every other key.
            del.bindOnPressedListener({
                buttonCallback(it, "KEYCODE-67")
            }, true)
            row3.addView(del)
        } else {
            // Shift only reports the action; the new case takes effect when the caller builds a
            // new keyboard with another upperCase.
            val shift = createShiftButton(context, getShiftIconRes(), dp8)
            shift.setOnClickListener {
                buttonCallback(it, "ACTION-SHIFT")
            }
            row3.addView(shift)

            // These one-margin spacers on both sides of the seven letters make row 3 add up: 142 +
            // 18 + 742 + 18 + 142 = 1062 px.
            row3.addView(View(context), LinearLayout.LayoutParams(itemMarginH, 20))

            "zxcvbnm".toCharArray().forEach { char ->
                val text = if (upperCase > 0) {
                    char.toString().uppercase()
                } else {
                    char.toString()
                }
                val button = createNormalButton(context, text, buttonH)
                button.setOnClickListener {
                    buttonCallback(it, text)
                }
                row3.addView(button)
            }

            row3.addView(View(context), LinearLayout.LayoutParams(itemMarginH, 20))

            val del = createShiftButton(context, R.drawable.vd_backspace, dp6)
            del.bindOnPressedListener({
                buttonCallback(it, "KEYCODE-67")
            }, true)
            row3.addView(del)
        }
        keyboard.addView(row3, LinearLayout.LayoutParams(LP.MATCH_PARENT, LP.WRAP_CONTENT))

        val row4 = LinearLayout(context)

        // Bottom row widths add up to the same total as the rows above: 160 + 106 + 530 + 106 +
        // 160 = 1062 px.
        val symbol = createSymbolsButton(context)
        symbol.setOnClickListener {
            buttonCallback(it, "ACTION-SYMBOL")
        }
        row4.addView(symbol)

        val comma = createNormalButton(context, ",", buttonH)
        comma.setOnClickListener {
            buttonCallback(it, ",")
        }
        row4.addView(comma)

        val space = createSpaceButton(context)
        space.setOnClickListener {
            buttonCallback(it, "KEYCODE-62")
        }
        row4.addView(space)

        val point = createNormalButton(context, ".", buttonH)
        point.setOnClickListener {
            buttonCallback(it, ".")
        }
        row4.addView(point)

        // The enter key sends the same string whichever icon is shown; only the drawable depends
        // on enterType.
        val enterKey = createSearchButton(context, getEnterIconRes())
        enterKey.setOnClickListener {
            buttonCallback(it, "KEYCODE-66")
        }
        row4.addView(enterKey)

        keyboard.addView(row4, LinearLayout.LayoutParams(LP.MATCH_PARENT, LP.WRAP_CONTENT))

        val endTime = System.currentTimeMillis()
        // Logs how long building the view took, measured by wall-clock time.
        Log.i("------", "build time: ${endTime - beginTime}ms")
        return keyboard
    }

    /**
     * Every character key is a fixed-size TextView inside a padded LinearLayout, so its touch
     * target includes the surrounding margin. containerH lets the digit row be shorter.
     */
    private fun createNormalButton(context: Context, text: String, containerH: Int): View {
        val textView = TextView(context)
        textView.textSize = 18F
        textView.setTextColor(context.getColor(R.color.key_button_text_color))
        // The weight comes from the named font family.
        textView.typeface = Typeface.create(context.getString(R.string.font_medium_bold), Typeface.NORMAL)
        textView.background =
            ContextCompat.getDrawable(context, R.drawable.selector_keyboard_button)
        textView.gravity = Gravity.CENTER
        textView.text = text

        val container = LinearLayout(context)
        container.setPaddingRelative(
            itemMarginH / 2,
            itemMarginV / 2,
            itemMarginH / 2,
            itemMarginV / 2
        )
        container.addView(textView, LinearLayout.LayoutParams(buttonW, containerH))
        return container
    }

    /**
     * Used for both shift and delete; padding shrinks the icon inside the shiftWidth by buttonH
     * background.
     */
    private fun createShiftButton(context: Context, resId: Int, padding: Int): View {
        val imageView = ImageView(context)
        imageView.background =
            ContextCompat.getDrawable(context, R.drawable.selector_keyboard_button)
        imageView.setPadding(padding, padding, padding, padding)
        imageView.setImageResource(resId)

        val container = LinearLayout(context)
        container.setPaddingRelative(
            itemMarginH / 2,
            itemMarginV / 2,
            itemMarginH / 2,
            itemMarginV / 2
        )
        container.addView(imageView, LinearLayout.LayoutParams(shiftWidth, buttonH))
        return container
    }

    /**
     * The label names the layout the key switches to, and the three-letter "ABC" is drawn one size
     * smaller.
     */
    private fun createSymbolsButton(context: Context): View {
        val textView = TextView(context)
        textView.textSize = if (isSymbolKeyboard) 17F else 18F
        textView.setTextColor(context.getColor(R.color.key_button_text_color))
        textView.typeface = Typeface.create(context.getString(R.string.font_medium_bold), Typeface.NORMAL)
        textView.background =
            ContextCompat.getDrawable(context, R.drawable.selector_keyboard_button)
        textView.gravity = Gravity.CENTER
        textView.text = if (isSymbolKeyboard) "ABC" else "!#1"

        val container = LinearLayout(context)
        container.setPaddingRelative(
            itemMarginH / 2,
            itemMarginV / 2,
            itemMarginH / 2,
            itemMarginV / 2
        )
        // This key shares getSearchButtonWidth with the enter key so the bottom row stays
        // symmetric.
        container.addView(textView, LinearLayout.LayoutParams(getSearchButtonWidth(), buttonH))
        return container
    }

    private fun createSearchButton(context: Context, iconResId: Int): View {
        val imageView = ImageView(context)
        imageView.background =
            ContextCompat.getDrawable(context, R.drawable.selector_keyboard_button)
        imageView.setPadding(dp6, dp6, dp6, dp6)
        imageView.setImageResource(iconResId)
        // Only the enter icon is tinted with the key text colour; the shift and delete icons keep
        // their drawable colours.
        imageView.setColorFilter(context.getColor(R.color.key_button_text_color))

        val container = LinearLayout(context)
        container.setPaddingRelative(
            itemMarginH / 2,
            itemMarginV / 2,
            itemMarginH / 2,
            itemMarginV / 2
        )
        container.addView(imageView, LinearLayout.LayoutParams(getSearchButtonWidth(), buttonH))
        return container
    }

    /**
     * The space bar shows a single blank character, and its width comes from getSpaceButtonWidth.
     */
    private fun createSpaceButton(context: Context): View {
        val textView = TextView(context)
        textView.textSize = 18F
        textView.setTextColor(context.getColor(R.color.black))
        textView.background =
            ContextCompat.getDrawable(context, R.drawable.selector_keyboard_button)
        textView.gravity = Gravity.CENTER
        textView.text = " "

        val container = LinearLayout(context)
        container.setPaddingRelative(
            itemMarginH / 2,
            itemMarginV / 2,
            itemMarginH / 2,
            itemMarginV / 2
        )
        container.addView(textView, LinearLayout.LayoutParams(getSpaceButtonWidth(), buttonH))
        return container
    }

    /**
     * 1 and 2 select the two lock icons; zero and any other value fall back to the plain shift
     * icon, while letters are still uppercased for any positive value.
     */
    private fun getShiftIconRes(): Int {
        return when (upperCase) {
            1 -> R.drawable.vd_shift_lock
            2 -> R.drawable.vd_shift_lock_fixed
            else -> R.drawable.vd_shift
        }
    }

    /**
     * Any action other than search, including none, gets the return icon.
     */
    private fun getEnterIconRes(): Int {
        return if (enterType == EditorInfo.IME_ACTION_SEARCH)
            R.drawable.vd_search
        else
            R.drawable.vd_return
    }
}
