/*
 * Shows four grids of content-type ids, each with its own adapter, and works as a one-shot picker.
 * A tap on any tile passes its id to itemCallback and then hides the view. The back icon hides the
 * view without reporting anything.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evbevik.grammarfix.android.databinding.ViewAddContentBinding

class AddContentView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * attachToRoot is true, so the inflated views become children of this LinearLayout.
     */
    private val binding: ViewAddContentBinding =
        ViewAddContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The host sets this. If it is null, a tap only hides the view.
     */
    var itemCallback: ((Int) -> Unit)? = null

    init {
        // Content type ids shown in each group
        val contentTypes = arrayListOf(1, 2, 27, 4, 5, 3, 6, 0)
        val contactTypes = arrayListOf(8, 9, 10, 11, 12, 13, 14, 24)
        val paymentTypes = arrayListOf(15, 16, 26)
        val socialTypes = arrayListOf(17, 18, 25, 19, 20)

        binding.contentsRv1.adapter = AddContentAdapter(context, contentTypes) {
            onItemClick(it)
        }
        binding.contentsRv2.adapter = AddContentAdapter(context, contactTypes) {
            onItemClick(it)
        }
        binding.contentsRv3.adapter = AddContentAdapter(context, paymentTypes) {
            onItemClick(it)
        }
        binding.contentsRv4.adapter = AddContentAdapter(context, socialTypes) {
            onItemClick(it)
        }

        binding.iconBack.setOnClickListener {
            hideSelf()
        }
    }

    private fun hideSelf() {
        // GONE also removes the view from layout, and nothing in this class makes it visible
        // again.
        visibility = View.GONE
    }

    private fun onItemClick(type: Int) {
        // The callback runs before the view is hidden.
        itemCallback?.invoke(type)
        hideSelf()
    }
}
