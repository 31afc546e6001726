/*
 * Shows a single next button that asks the input listener, if one is set, to switch keyboards, and
 * then opens a fixed custom-scheme URI with an ACTION_VIEW intent.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evbevik.grammarfix.android.databinding.SignUpAfterUpgradeViewBinding

class SignupAfterUpgradeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = SignUpAfterUpgradeViewBinding.inflate(LayoutInflater.from(context), this, true)

    var inputListener: ImeView.InputListener? = null

    init {
        binding.nextButton.setOnClickListener {
            inputListener?.onChangeKeyboard()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("keygo://")
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity, which a keyboard view's context can be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
