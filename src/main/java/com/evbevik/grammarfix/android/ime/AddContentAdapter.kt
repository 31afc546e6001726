/*
 * Fills a grid of content-type tiles from a list of integer ids and sizes each tile so four fit
 * across the screen. createHolder makes each tile square once, and convert sets the icon, name and
 * tint for an id and sends taps to the callback given at construction.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.recyclerview.CommonBaseAdapter
import com.evbevik.grammarfix.android.utils.dp2px
import com.evbevik.grammarfix.android.utils.getScreenWidth
import com.evbevik.grammarfix.android.utils.getTypeIconRes
import com.evbevik.grammarfix.android.utils.getTypeNameRes
import com.evbevik.grammarfix.android.utils.isWhiteInDarkMode

class AddContentAdapter(context: Context, datas: MutableList<Int>, private val callback: (Int) -> Unit) :
    CommonBaseAdapter<Int>(
        context,
        datas
    ) {

    /**
     * If dp2px gives 180, 48 and 12 px for 60, 16 and 4 dp, then on a 1080 px screen the tile
     * width is (1080 - 180 - 240 - 12) / 4 = 162 px. Integer division drops any remainder.
     */
    private val rvMarginLeft = dp2px(context, 60)
    private val itemSpacing = dp2px(context, 16)
    // Four items per row: screen width minus left margin, five gaps and a small extra inset
    private val itemW = (getScreenWidth(context) - rvMarginLeft - itemSpacing * 5 - dp2px(context, 4)) / 4

    override fun getItemLayoutId(): Int = R.layout.item_add_content

    override fun convert(holder: RecyclerView.ViewHolder, data: Int, position: Int) {
        // Only ItemViewHolder is bound, and any other holder is left untouched.
        if (holder is ItemViewHolder) {
            holder.icon.setImageResource(getTypeIconRes(data))
            holder.name.setText(getTypeNameRes(data))
            holder.byAppIcon.visibility = View.VISIBLE
            // Holders are reused across ids, so the filter is cleared for ids that need no tint.
            // Otherwise a recycled tile would keep an earlier tint.
            if (isWhiteInDarkMode(data)) {
                holder.icon.setColorFilter(mContext.getColor(R.color.action_button_tint))
            } else {
                holder.icon.setColorFilter(null)
            }
            // The listener is replaced on every bind so that it reports the id shown now, not one
            // captured by an earlier bind of the same view.
            holder.itemView.setOnClickListener {
                callback.invoke(data)
            }
        }
    }

    override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder = ItemViewHolder(root, itemW)

    private class ItemViewHolder(root: View, itemW: Int) : RecyclerView.ViewHolder(root) {
        val iconCt: ViewGroup = root.findViewById(R.id.icon_add_type_ct)
        val icon: ImageView = root.findViewById(R.id.icon_add_type)
        val name: TextView = root.findViewById(R.id.tv_add_type)
        val byAppIcon: View = root.findViewById(R.id.icon_add_by_app)

        // Makes the icon container an itemW-wide square once, when the holder is built. Recycled
        // holders keep this size.
        init {
            val lp = iconCt.layoutParams
            lp.width = itemW
            lp.height = itemW
        }
    }

}
