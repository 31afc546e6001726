/*
 * RecyclerView adapter that shows collections as icon rows with an optional name column acting as
 * a drawer, and tracks one selected row. convert binds each row's icon as a tinted drawable or as
 * text, styles the selected row and sets a click handler that may toggle the drawer and reports
 * selection changes to Callback. toggleDrawer flips showName and animates the name width on the
 * bound rows near the visible range, reporting progress through onDrawerUpdate. The attached
 * RecyclerView must use a LinearLayoutManager.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.recyclerview.CommonBaseAdapter
import com.evbevik.grammarfix.android.bean.CollectionBean

class CollectionAdapter(
    context: Context,
    private val callback: Callback,
) : CommonBaseAdapter<CollectionBean>(context, null, false) {

    private val nameWidth = context.resources.getDimensionPixelSize(R.dimen.collection_name_width)
    private val fontMedium = Typeface.create(context.getString(R.string.font_medium_bold), Typeface.NORMAL)
    /**
     * Adapter position of the highlighted row; starts at the first item.
     */
    private var selectedIndex = 0
    var showName = false
        private set
    var showSelectedItem = true
        private set

    override fun getItemLayoutId() = R.layout.item_collection
    override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder = ItemViewHolder(root)

    override fun convert(holder: RecyclerView.ViewHolder, data: CollectionBean, position: Int) {
        if (holder !is ItemViewHolder) {
            return
        }

        val icon = data.collection.icon
        // Icons starting with "c_icon_" use the drawable from iconRes. Any other icon is shown as
        // text with its first six characters dropped, so it needs at least six characters or
        // substring throws; "abcdefX" shows "X".
        if (icon.startsWith("c_icon_")) {
            holder.iconTv.visibility = View.GONE
            holder.iconIv.visibility = View.VISIBLE
            holder.iconIv.setImageResource(data.collection.iconRes)
            // The tint follows selection alone, while the highlight below also needs
            // showSelectedItem.
            if (position == selectedIndex) {
                holder.iconIv.setColorFilter(mContext.getColor(R.color.c_icon_tint_selected))
            } else {
                holder.iconIv.setColorFilter(mContext.getColor(R.color.c_icon_tint_normal))
            }
        } else {
            holder.iconTv.visibility = View.VISIBLE
            holder.iconIv.visibility = View.GONE
            holder.iconTv.text = data.collection.icon.substring(6)
        }

        holder.nameTv.text = data.collection.name
        if (showSelectedItem && position == selectedIndex) {
            holder.nameTv.typeface = fontMedium
            holder.itemView.setBackgroundColor(mContext.getColor(R.color.c_part_selected_bg))
            holder.endLine.visibility = View.VISIBLE
        } else {
            holder.nameTv.typeface = null
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.endLine.visibility = View.INVISIBLE
        }
        if (showName) {
            holder.nameTv.visibility = View.VISIBLE
            // The width is set directly so rows bound after an expand animation already have full
            // width.
            holder.nameTv.layoutParams.width = nameWidth
        } else {
            holder.nameTv.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // The position is read at click time because the position captured at bind time can be
            // stale after changes.
            val clickedPosition = holder.bindingAdapterPosition
            // Tapping any row while names are shown, or tapping the highlighted row, toggles the
            // drawer; a selection change can still follow.
            if (showName || (clickedPosition == selectedIndex && showSelectedItem)) {
                toggleDrawer()
            }
            val lastIndex = selectedIndex
            if (clickedPosition != lastIndex) {
                selectedIndex = position
                // Both the new row and the old row are rebound so the highlight moves.
                notifyItemChanged(clickedPosition)
                notifyItemChanged(lastIndex)
                callback.onCollectionChanged(clickedPosition, data)
            }
        }
    }

    fun updateShowSelectedItem(show: Boolean) {
        showSelectedItem = show
        // Only the selected row's look depends on showSelectedItem, so only that row is refreshed.
        notifyItemChanged(selectedIndex)
    }

    /**
     * Animates the name width of each bound row from start−2 to end+2, so rows just off screen are
     * included. Rows without a holder are queued in invisibleIds for rebinding.
     */
    private fun updateShowingItems(showName: Boolean) {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Positions without a bound holder are refreshed once the animation ends
        val invisibleIds = ArrayList<Int>()
        for (i in start - 2..end + 2) {
            if (i < 0 || i >= data.size) {
                continue
            }
            // findViewHolderForAdapterPosition returns null for positions that have no bound
            // holder.
            val holder = mRecyclerView.findViewHolderForAdapterPosition(i) as ItemViewHolder? ?: run {
                invisibleIds.add(i)
                continue
            }
            val animator = if (showName) ValueAnimator.ofInt(0, nameWidth) else ValueAnimator.ofInt(nameWidth, 0)
            animator.duration = 160
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addUpdateListener {
                val value = it.animatedValue as Int
                holder.nameTv.layoutParams.width = value
                holder.nameTv.requestLayout()
                // Only one row reports progress, so the callback gets one value per frame; with
                // nameWidth 200 and value 50 it receives 0.25.
                if (i == firstCompletelyVisibleItemPosition) {
                    callback.onDrawerUpdate(value * 1.0f / nameWidth)
                }
            }
            // On expand the name becomes visible before it widens; on collapse it is hidden only
            // once the width reaches 0.
            animator.doOnStart {
                if (showName) {
                    holder.nameTv.visibility = View.VISIBLE
                }
            }
            animator.doOnEnd {
                if (!showName) {
                    holder.nameTv.visibility = View.GONE
                } else {
                    // After 10 ms the full width is applied again.
                    holder.nameTv.postDelayed({
                        holder.nameTv.layoutParams.width = nameWidth
                        holder.nameTv.requestLayout()
                    }, 10)
                }
                // Each row's animator runs this loop, so a queued position can be notified once
                // per animated row.
                for (id in invisibleIds) {
                    notifyItemChanged(id)
                }
            }
            animator.start()
        }
    }

    /**
     * Does nothing when names are already hidden.
     */
    fun hideDrawer() {
        if (!showName) {
            return
        }
        toggleDrawer()
    }

    fun toggleDrawer() {
        showName = !showName
        updateShowingItems(showName)
    }


    /**
     * onDrawerUpdate receives values from 0 to 1 while the drawer animates.
     */
    interface Callback {
        fun onCollectionChanged(index: Int, bean: CollectionBean)

        fun onDrawerUpdate(progress: Float)
    }

    class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val iconTv: TextView = root.findViewById(R.id.collection_icon_tv)
        val iconIv: ImageView = root.findViewById(R.id.collection_icon_iv)
        val nameTv: TextView = root.findViewById(R.id.collection_name)
        val endLine: View = root.findViewById(R.id.collection_end_line)
    }
}
