/*
 * A custom keyboard with a title field and a content field for composing a new item. Key presses
 * from an AlphabetKeyboard go into the InputConnection of whichever field last gained focus. Shift
 * cycles through lowercase, one-shot uppercase and caps lock, and Symbol toggles the layout; both
 * rebuild the keyboard view. Done is enabled only while the content is non-blank, and it posts the
 * trimmed title and content with the collection and parent from setData to
 * DataManager.createContent, then reports to the InputListener. Subscriptions collect in a
 * CompositeDisposable that release disposes; after release, any new subscription is disposed at
 * once.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.Toast
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.databinding.AbcViewBinding
import com.evbevik.grammarfix.android.network.ErrorAction
import com.evbevik.grammarfix.android.network.Message
import com.evbevik.grammarfix.android.utils.performVibration4Tick
import com.evbevik.grammarfix.android.utils.sendEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AbcView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var mInputListener: InputListener? = null

    // 输入法选项变量
    private var imeOptions = EditorInfo.IME_ACTION_DONE

    /**
     * Target of every typed key; starts on titleEt and is replaced with a fresh connection
     * whenever either field gains focus.
     */
    private lateinit var inputConnection: InputConnection

    /**
     * 当前数据参数
     */
    private var _parent: Int? = null
    /**
     * Collection id passed to createContent; stays 0 until setData is called.
     */
    private var _collection: Int = 0

    /**
     * 0 - 小写
     * 1 - 大写
     * 2 - 大写锁定
     */
    private var upperCase = 0
    private var isSymbolKeyboard = false
    private val binding =
        AbcViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val tasks = CompositeDisposable()

    init {
        // The first keyboard is built with literal defaults that match the initial upperCase and
        // isSymbolKeyboard values; later rebuilds read the current fields and imeOptions.
        binding.abcCharsContainer.addView(
            AlphabetKeyboard(
                context = context,
                enterType = EditorInfo.IME_ACTION_DONE,
                upperCase = 0,
                isSymbolKeyboard = false
            ) { view, key ->
                onKeyPressed(view, key)
            }.buildView()
        )

        // 初始化InputConnection, 默认指向 titleEt
        this.inputConnection = binding.titleEt.onCreateInputConnection(EditorInfo())!!
        // Each focus gain creates a new connection from the focused field, so keys go to the field
        // the user tapped; losing focus leaves the previous connection in place.
        binding.titleEt.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                inputConnection = view.onCreateInputConnection(EditorInfo())!!
            }
        }
        binding.contentEt.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                inputConnection = view.onCreateInputConnection(EditorInfo())!!
            }
        }

        // Back clears both fields and resets the loading state before notifying the listener, so
        // the editor is blank if it is shown again.
        binding.abcEdittextBack.setOnClickListener {
            binding.contentEt.clearFocus()
            binding.contentEt.setText("")
            binding.titleEt.clearFocus()
            binding.titleEt.setText("")
            showLoading(false)
            mInputListener?.onBackClick()
        }
        // Done hides itself behind the progress bar until the request finishes, which blocks a
        // second tap while a request runs.
        binding.abcEdittextDone.setOnClickListener {
            showLoading(true)
            createContent()
        }
        binding.contentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.abcEdittextDone.isEnabled =
                    s != null && s.toString().isNotBlank()
            }

        })
        // Starts disabled because afterTextChanged has not fired yet and the content field is
        // still empty.
        binding.abcEdittextDone.isEnabled = false


        // 自动获取焦点
        postDelayed({ binding.titleEt.requestFocus() }, 500)
    }

    /**
     * Ties a subscription to this view's task set so that release disposes it.
     */
    private fun Disposable.add() {
        this@AbcView.tasks.add(this)
    }

    fun release() {
        this@AbcView.tasks.dispose()
    }

    fun setInputListener(l: InputListener) {
        this.mInputListener = l
    }

    fun setData(collection: Int, parent: Int?) {
        this._collection = collection
        this._parent = parent
    }

    /**
     * Keys arrive as strings: a KEYCODE- prefix carries a numeric Android key code, ACTION- names
     * a mode switch, and anything else is literal text to commit. Every press vibrates first.
     */
    fun onKeyPressed(v: View, key: String) {
        performVibration4Tick(context)

        when {
            // 特殊按键处理（Enter/Backspace/Space等）
            key.startsWith("KEYCODE-") -> {
                handleSpecialKeys4ImeEditText(inputConnection, key)
                checkRestore2LowerCase()
            }

            // 功能按键处理（Shift/Symbol等）
            key.startsWith("ACTION-") -> handleActionKeys(key)

            // 普通字符处理
            else -> {
                handleNormalKeys4ImeEditText(inputConnection, key)
                checkRestore2LowerCase()
            }
        }
    }

    private fun handleActionKeys(key: String) {
        // Drops the 7-character ACTION- prefix, e.g. ACTION-SHIFT gives SHIFT; unknown action
        // names do nothing.
        when (key.substring(7)) {
            "SHIFT" -> {
                // Cycles 0 to 1 to 2 and back to 0: one tap gives single uppercase, a second locks
                // caps, and a third returns to lowercase.
                upperCase = (upperCase + 1) % 3 // 0-小写 1-大写 2-大写锁定
                rebuildKeyboard()
            }

            "SYMBOL" -> {
                isSymbolKeyboard = !isSymbolKeyboard
                rebuildKeyboard()
            }
        }
    }

    private fun handleSpecialKeys4ImeEditText(ic: InputConnection, key: String) {
        // Drops the 8-character KEYCODE- prefix and parses the rest, e.g. KEYCODE-67 gives
        // KeyEvent.KEYCODE_DEL, which deletes one character before the cursor.
        val keyCode = key.substring(8).toInt()
        when (keyCode) {
            KeyEvent.KEYCODE_SPACE -> ic.commitText(" ", 1)

            KeyEvent.KEYCODE_ENTER -> ic.commitText("\n", 1)

            KeyEvent.KEYCODE_DEL -> ic.deleteSurroundingText(1, 0)

            else -> {
                // For other codes only a key-down event is sent, with no matching key-up.
                ic.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) // 其他系统按键
            }
        }
    }

    private fun handleNormalKeys4ImeEditText(ic: InputConnection, key: String) {
        ic.commitText(key, 1)
    }

    private fun rebuildKeyboard() {
        binding.abcCharsContainer.removeAllViews()
        binding.abcCharsContainer.addView(
            AlphabetKeyboard(
                context = context,
                enterType = imeOptions,
                upperCase = upperCase,
                isSymbolKeyboard = isSymbolKeyboard
            ) { view, key -> onKeyPressed(view, key) }.buildView()
        )
    }

    /**
     * After any key that is not an action key, one-shot uppercase (1) falls back to lowercase,
     * while caps lock (2) stays on.
     */
    private fun checkRestore2LowerCase() {
        if (upperCase == 1) {
            upperCase = 0
            rebuildKeyboard()
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            binding.abcEdittextProgress.visibility = VISIBLE
            binding.abcEdittextDone.visibility = GONE
        } else {
            binding.abcEdittextProgress.visibility = GONE
            binding.abcEdittextDone.visibility = VISIBLE
        }
    }

    /**
     * Both fields are trimmed, so the non-blank check on Done matches what is posted; the title
     * may still be empty.
     */
    private fun createContent() {
        val title = binding.titleEt.text.toString().trim()
        val content = binding.contentEt.text.toString().trim()
        DataManager.createContent(
            _collection, _parent, title, content
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success the loading state is cleared, the listener gets the created
                // DKContent, and then sendEvent is called with this view's context.
                showLoading(false)
                mInputListener?.onCreateContentSuccess(it)
                sendEvent(context)
            }, object : ErrorAction() {
                // ErrorAction hands the failure over as a Message; the spinner is hidden and the
                // message text is shown as a toast.
                override fun handle(message: Message) {
                    showLoading(false)
                    showToast(message.message)
                }
            })
            .add()
    }

    /**
     * Implemented by the host to leave the editor on Back and to receive the DKContent created
     * through Done.
     */
    interface InputListener {
        fun onBackClick()

        fun onCreateContentSuccess(dkContent: DKContent)
    }
}
