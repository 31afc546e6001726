/*
 * Binds search results and send-history entries, each a DKContent, into a RecyclerView that uses
 * one layout, and reports taps back through Callback. The base adapter calls getViewType,
 * getItemLayoutId and createHolder to build a TextViewHolder. convert then fills it with the title
 * text and colour, an optional type icon with an optional tint, and a history marker. Each tap
 * goes to the callback with the holder's current adapter position and the bound item.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.recyclerview.MultiBaseAdapter
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.utils.getTypeIconRes
import com.evbevik.grammarfix.android.utils.isWhiteInDarkMode

class SearchAdapter(
    context: Context,
    private val callback: Callback
) : MultiBaseAdapter<DKContent>(context, null, false) {

    //搜索结果列表只需要一类item，所以都是一种type
    override fun getViewType(position: Int, data: DKContent): Int = 1

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_search
    }

    override fun createHolder(root: View, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextViewHolder(root)
    }

    /**
     * Each view property is set in both branches because holders are recycled; without the else
     * branches a reused row would keep the previous item's text colour, icon, tint or visibility.
     */
    override fun convert(holder: RecyclerView.ViewHolder, data: DKContent, viewType: Int, position: Int) {
        if (holder is TextViewHolder) {
            // Items with a name show it in the main text colour, and items with no name show their
            // content in the dimmer text_8c colour.
            if (data.name.isNotEmpty()) {
                holder.titleTv.text = data.name
                holder.titleTv.setTextColor(mContext.getColor(R.color.ct_text_color))
            } else {
                holder.titleTv.text = data.content
                holder.titleTv.setTextColor(mContext.getColor(R.color.text_8c))
            }
            val typeIcon = getTypeIconRes(data.type)
            // A resource id of 0 means the type has no icon, so the icon view is set to GONE
            // instead of being left blank.
            if (typeIcon != 0) {
                holder.typeIcon.visibility = View.VISIBLE
                holder.typeIcon.setImageResource(typeIcon)
                if (isWhiteInDarkMode(data.type)) {
                    holder.typeIcon.setColorFilter(mContext.getColor(R.color.action_button_tint))
                } else {
                    holder.typeIcon.colorFilter = null
                }
            } else {
                holder.typeIcon.visibility = View.GONE
            }

            holder.historyIcon.visibility = if (data.isHistory) View.VISIBLE else View.GONE
        }
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read when the click happens, not at bind time, so it
            // follows later inserts and removals; it can be RecyclerView.NO_POSITION if the row is
            // no longer bound.
            callback.onContentItemClick(holder.bindingAdapterPosition, data)
        }
    }

    class TextViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val titleTv: TextView = root.findViewById(R.id.text_title)
        val typeIcon: ImageView = root.findViewById(R.id.text_type_icon)
        val historyIcon: ImageView = root.findViewById(R.id.search_item_history)
    }

    interface Callback {
        fun onContentItemClick(position: Int, dkContent: DKContent)
    }
}
