/*
 * Shows an update prompt. setUpdateInfo fills the title and message and stores the store URL.
 * Tapping the button asks the listener to switch keyboards, then opens the URL in a new task.
 * setUpdateInfo must be called before any tap, or reading the lateinit appUrl throws.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evbevik.grammarfix.android.databinding.ForceUpdateViewBinding

class ForceUpdateView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: ForceUpdateViewBinding = ForceUpdateViewBinding.inflate(
        LayoutInflater.from(context), this,  true
    )

    /**
     * Nullable; when it is unset, a tap only opens the URL.
     */
    var inputListener: ImeView.InputListener? = null
    private lateinit var appUrl: String

    fun setUpdateInfo(title: String?, message: String?, appUrl: String) {
        this.appUrl = appUrl
        binding.updateTitle.text = title
        binding.updateMessage.text = message
    }

    init {
        binding.buttonUpdate.setOnClickListener {
            inputListener?.onChangeKeyboard()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(appUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


}
