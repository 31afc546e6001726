/*
 * Runs an input method whose keyboard holds two views from one inflated layout, ImeView and
 * AbcView, shown one at a time by switching visibility. onStartInput records the target editor's
 * accepted MIME types, package, input type and action. Those values later decide whether an image
 * is committed straight into the editor or shared through a chooser, what the send key does, and
 * which label the Enter key shows. Selection updates store a cursor index that ImeView's
 * clear-selection handler uses. onCreateInputView must run before onStartInputView, because
 * updateEnterText uses binding without checking it.
 */
package com.evbevik.grammarfix.android.ime

import android.content.ClipDescription
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.os.Build
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.evbevik.grammarfix.android.AppInfo
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.databinding.KeyboardLayoutBinding
import com.evbevik.grammarfix.android.helper.SettingHelper
import com.evbevik.grammarfix.android.network.ApiService
import com.evbevik.grammarfix.android.utils.Constant
import com.evbevik.grammarfix.android.utils.getScreenHeight
import com.evbevik.grammarfix.android.utils.hasBit
import kotlin.math.max

class FastInputIME : InputMethodService() {

    /**
     * Set only in onCreateInputView; onUpdateSelection and onDestroy check
     * ::binding.isInitialized, but updateEnterText does not.
     */
    private lateinit var binding: KeyboardLayoutBinding

    // last token for check token update
    private var mToken: String? = null

    // save the last cursor index
    private var cursorIndex = 0
    /**
     * MIME types the current editor accepts as committed content; when the array is empty, every
     * image goes to the share chooser.
     */
    private var mimeTypes: Array<String> = Array(0) {""}
    /**
     * Empty when there is no EditorInfo; shareImage2CurrentApp then sets no target package, so the
     * chooser is not limited to one app.
     */
    private var editorPackageName: String = ""
    /**
     * Falls back to TYPE_CLASS_TEXT when there is no editor; onSend and updateEnterText test it
     * for TYPE_TEXT_FLAG_MULTI_LINE.
     */
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    /**
     * Holds only the action bits of the editor's imeOptions, so for example IME_ACTION_SEARCH
     * combined with IME_FLAG_NO_EXTRACT_UI is stored as IME_ACTION_SEARCH.
     */
    private var imeOptions: Int = 0

    interface SelectionChangeListener {
        fun onSelectionChanged(selectedText: String?)
    }

    override fun onInitializeInterface() {
        super.onInitializeInterface()

        // init ui error message
        Constant.INNER_ERROR = getString(R.string.error_connect_server)
        Constant.HTTP_BAD_GATEWAY = getString(R.string.under_system_maintenance)

        // init apis
        ApiService.Builder()
            .accept("application/json")
            .baseUrl(System.getProperty("api.base.url", "https://api.service.example"))
            .networkDebug(true)
            .build()

        AppInfo.init(this)

        // Token snapshot taken once here; onWindowShown compares the stored token against it.
        mToken = SettingHelper.getToken()

        // clear collections cache when app update
        val oldVersion = SettingHelper.getAppVersionName()
        val newVersion = AppInfo.appVersionName()
        // The new name is saved before the cache is cleared, so the clear happens once for each
        // change of version name.
        if (newVersion != oldVersion) {
            SettingHelper.saveAppVersionName(newVersion)
            SettingHelper.saveCachedCollections(null)
        }
    }

    override fun onCreateInputView(): View {
        // Initialize and return your custom keyboard view here
        binding = KeyboardLayoutBinding.inflate(this.layoutInflater)
        // Both views get 60% of the screen height, for example 1200 px on a 2000 px screen, so
        // swapping between them keeps the keyboard the same size.
        val height = (getScreenHeight(this) * 0.6).toInt()
        binding.imeView.layoutParams.height = height
        binding.abcView.layoutParams.height = height
        binding.imeView.setInputListener(object : ImeView.InputListener {
            override fun onTextSend(text: String) {
                currentInputConnection?.commitText(text, 1)
            }

            override fun onImageSend(imageUri: Uri, mimeType: String) {
                if (mimeTypes.any { ClipDescription.compareMimeTypes(it, mimeType) }) {
                    val inputContentInfo = InputContentInfoCompat(
                        imageUri,
                        ClipDescription("image", arrayOf(mimeType)),
                        null
                    )
                    // The read-URI grant flag is passed only on API 25 and later; older versions
                    // pass 0.
                    InputConnectionCompat.commitContent(
                        currentInputConnection,
                        currentInputEditorInfo,
                        inputContentInfo,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION else 0,
                        null
                    )
                } else {
                    // Fallback used when the editor does not declare this MIME type.
                    this@FastInputIME.shareImage2CurrentApp(imageUri, mimeType)
                }
            }

            override fun onAddText(collectionId: Int, dragId: Int?) {
                // While ImeView is GONE, onUpdateSelection no longer forwards selection changes to
                // it.
                binding.imeView.visibility = View.GONE
                binding.abcView.visibility = View.VISIBLE
                binding.abcView.setData(collectionId, dragId)
            }

            override fun onChangeKeyboard() {
                this@FastInputIME.changeKeyboard()
            }

            override fun onBackspace() {
                // Sends only a DEL key-down event to the editor.
                currentInputConnection?.sendKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL
                    )
                )
            }

            override fun onBackspaceAll() {
                currentInputConnection?.apply {
                    //设置分词位置，再提交分词，最终达到删除的效果
                    setComposingRegion(0, 100000)
                    // Committing an empty string replaces the composing region set above, which
                    // removes that text.
                    commitText("", 1)
                }
            }

            override fun onSend() {
                currentInputConnection?.run {
                    // Multi-line editors get a newline instead of the editor action, which matches
                    // the Enter label updateEnterText picks for IME_ACTION_DONE.
                    if (hasBit(inputType, InputType.TYPE_TEXT_FLAG_MULTI_LINE)) {
                        commitText("\n", 1)
                    } else {
                        // imeOptions already holds only the masked action value.
                        performEditorAction(imeOptions)
                    }
                }
            }

        })
        binding.imeView.initData()
        binding.imeView.setUpdateSelectionHandler(object : ImeView.UpdateSelectionHandler {
            override fun clearSelection() {
                // Collapses the selection to a caret at cursorIndex, the later end of the last
                // known selection.
                currentInputConnection
                    ?.setSelection(cursorIndex, cursorIndex)
            }
        })
        binding.abcView.setInputListener(object : AbcView.InputListener {
            override fun onBackClick() {
                binding.imeView.visibility = View.VISIBLE
                binding.abcView.visibility = View.GONE
            }

            override fun onCreateContentSuccess(dkContent: DKContent) {
                // Switches back to ImeView first, then adds the new content to it.
                onBackClick()
                binding.imeView.addContent2Current(dkContent)
            }
        })
        return binding.root
    }

    private fun changeKeyboard() {
        // API 28 and later use the service's own method. Older versions go through
        // InputMethodManager with the window token, and failures are only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            switchToPreviousInputMethod()
        } else {
            kotlin.runCatching {
                // If the window, its attributes or the token is null, the switch is silently
                // skipped.
                window?.window?.attributes?.token?.let { token ->
                    val imm: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.switchToLastInputMethod(token)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        if (attribute != null) {
            this.mimeTypes = EditorInfoCompat.getContentMimeTypes(attribute)
            editorPackageName = attribute.packageName
        } else {
            this.mimeTypes = Array(0) {""}
            editorPackageName = ""
        }
        inputType = attribute?.inputType ?: InputType.TYPE_CLASS_TEXT
        // Masking with IME_MASK_ACTION drops flag bits, so equality checks against IME_ACTION_*
        // values work.
        imeOptions = (attribute?.imeOptions ?: 0) and EditorInfo.IME_MASK_ACTION
    }

    override fun onStartInputView(editorInfo: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        // Needs binding, so onCreateInputView must already have run.
        updateEnterText()
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int
    ) {
        super.onUpdateSelection(
            oldSelStart,
            oldSelEnd,
            newSelStart,
            newSelEnd,
            candidatesStart,
            candidatesEnd
        )
        // Takes the later end whichever way the selection was made; a selection from 10 back to 4
        // stores 10.
        cursorIndex = max(newSelStart, newSelEnd)
        // Selection changes reach imeView only once it was created and while it is on screen;
        // AbcView is not told.
        if (::binding.isInitialized && binding.imeView.visibility == View.VISIBLE) {
            // Passes the selected text, or null when nothing is selected or there is no
            // connection.
            binding.imeView.onSelectionChanged(
                currentInputConnection?.getSelectedText(0)?.toString()
            )
        }
    }

    override fun onFinishInput() {
        super.onFinishInput()
        Log.v("------", "onFinishInput...")
    }

    override fun onWindowHidden() {
        super.onWindowHidden()
        Log.v("------", "onWindowHidden...")
    }

    override fun onWindowShown() {
        super.onWindowShown()
        Log.v("------", "onWindowShown...")
        // at sometimes, change account to relogin, keyboard will be disabled with the new token
        // change keyboard, then will be available again
        if (mToken != SettingHelper.getToken()) {
            changeKeyboard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because onCreateInputView may never have run before destruction.
        if (::binding.isInitialized) {
            binding.imeView.release()
            binding.abcView.release()
        }
    }

    private fun updateEnterText() {
        when (imeOptions) {
            // In a multi-line editor, DONE still shows Enter, because onSend inserts a newline
            // there.
            EditorInfo.IME_ACTION_DONE ->
                if (hasBit(inputType, InputType.TYPE_TEXT_FLAG_MULTI_LINE))
                    binding.imeView.updateEnterText(getString(R.string.enter))
                else binding.imeView.updateEnterText(getString(R.string.done))
            else -> {
                if (imeOptions == EditorInfo.IME_ACTION_NEXT) {
                    // next
                    binding.imeView.updateEnterText(getString(R.string.next))
                } else if (imeOptions == EditorInfo.IME_ACTION_SEND) {
                    // send
                    binding.imeView.updateEnterText(getString(R.string.send))
                } else if (imeOptions == EditorInfo.IME_ACTION_SEARCH) {
                    // search
                    binding.imeView.updateEnterText(getString(R.string.search))
                } else {
                    // no option
                    binding.imeView.updateEnterText(getString(R.string.enter))
                }
            }
        }
    }

    private fun shareImage2CurrentApp(imageUri: Uri, mimeType: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // An empty package becomes null, so the intent is not limited to any one app.
            setPackage(editorPackageName.ifEmpty { null })
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        // Create the chooser intent
        val chooser = Intent.createChooser(shareIntent, "Share Image")
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Needed if starting from a service
        // Only the chooser is launched; the share intent grants read access to the URI.
        startActivity(chooser)
    }
}
