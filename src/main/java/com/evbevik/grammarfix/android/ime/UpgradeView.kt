/*
 * Inflates its layout into itself and shows an upgrade button. A tap first asks the input listener
 * to switch keyboards, then opens the payment page through an ACTION_VIEW deep link.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evbevik.grammarfix.android.databinding.UpgradeViewBinding

class UpgradeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var inputListener: ImeView.InputListener? = null

    private val binding = UpgradeViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.upgradeButton.setOnClickListener {
            inputListener?.onChangeKeyboard()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("keygo://page/payment")
            // Starting an activity from a context that is not an activity needs a new task, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
