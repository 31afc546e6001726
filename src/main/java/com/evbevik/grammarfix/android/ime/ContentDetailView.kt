/*
 * Shows one DKContent item in the keyboard and sends it when its card is tapped. setContentData
 * stores the item, and showContent shows or hides the title, text, link, voice duration and
 * thumbnail views to match it. A card tap checks the listener, hands the result of
 * SubsManager.sendUseEvent to it, saves the id to send history, then sends the content.
 * setImeViewListener and setContentData must both run before a tap, since the click handler reads
 * both lateinit fields.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.ImeViewListener
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.databinding.ContentDetailViewBinding
import com.evbevik.grammarfix.android.helper.SettingHelper
import com.evbevik.grammarfix.android.utils.createDefaultImage
import com.evbevik.grammarfix.android.utils.createErrorImage
import com.evbevik.grammarfix.android.utils.downloadImageAndSend
import com.evbevik.grammarfix.android.utils.dp2px
import com.evbevik.grammarfix.android.utils.formatDuration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ContentDetailView : LinearLayout {

    private lateinit var imeViewListener: ImeViewListener
    /**
     * Called after each send is saved to history so another view can refresh; when null, nothing
     * is notified.
     */
    var refreshSendHistoryListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Initializers and init blocks run in declaration order, so binding is inflated before the
     * init block below attaches listeners to it.
     */
    private val binding = ContentDetailViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImeViewListener(c: ImeViewListener) {
        imeViewListener = c
    }

    init {
        // Back closes the panel by detaching this view; the cast throws if the parent is not a
        // ViewGroup.
        binding.backIcon.setOnClickListener {
            (parent as ViewGroup).removeView(this)
        }
        binding.cdCard.setOnClickListener {
            // When checkCanUse returns false, nothing is recorded or sent.
            if (!imeViewListener.checkCanUse()) return@setOnClickListener
            val d = SubsManager.sendUseEvent(dkContent.id)
            imeViewListener.add(d)
            SettingHelper.addSendHistory(dkContent.id)
            refreshSendHistoryListener?.invoke()
            // Type 2 hands content to downloadImageAndSend; any other type sends content unchanged
            // through onTextSend.
            if (dkContent.type == 2) downloadImageAndSend(context, imeViewListener, dkContent.content)
            else imeViewListener.onTextSend(dkContent.content)
        }
    }

    private lateinit var dkContent: DKContent
    fun setContentData(dkContent: DKContent) {
        this.dkContent = dkContent
        showContent()
    }

    private fun showContent() {
        if (dkContent.name.isNotEmpty()) {
            binding.cdTitle.visibility = View.VISIBLE
            binding.cdTitle.text = dkContent.name
        } else binding.cdTitle.visibility = View.GONE
        binding.cdContent.apply {
            if (dkContent.showAsText() || dkContent.isVoice()) {
                visibility = View.VISIBLE
                text = dkContent.content
            } else visibility = View.GONE
        }
        binding.cdContentLink.apply {
            if (dkContent.isLink()) {
                visibility = View.VISIBLE
                text = dkContent.content
            } else {
                visibility = View.GONE
            }
        }


        if (dkContent.isVoice()) {
            binding.voicePart.visibility = View.VISIBLE
            // Duration is divided by 1000 before formatting, so 65000 gives 65.
            binding.cdVoiceDuration.text = formatDuration(dkContent.duration / 1000)
        }
        // A null or empty thumbnail hides the image; only a non-empty value is loaded.
        dkContent.thumbnail?.let {
            if (it.isNotEmpty()) {
                binding.cdImage.visibility = View.VISIBLE
                // The same 4dp radius in pixels rounds the loaded image, the placeholder and the
                // error drawable, so all three match.
                val cornerRadius = dp2px(context, 4)
                Glide.with(context)
                    .load(it)
                    .transform(FitCenter(), RoundedCorners(cornerRadius))
                    .placeholder(createDefaultImage(context, cornerRadius, R.color.hex_be))
                    .error(createErrorImage(context, cornerRadius))
                    .into(binding.cdImage)
            } else binding.cdImage.visibility = View.GONE
        } ?: kotlin.run {
            binding.cdImage.visibility = View.GONE
        }
    }
}
