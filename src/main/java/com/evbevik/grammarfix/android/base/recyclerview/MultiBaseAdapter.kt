/*
 * Shows a list whose rows can differ in layout: getItemViewType asks getViewType for the item at
 * each position, RecyclerView creates holders per type through getItemLayoutId and createHolder,
 * and onBindViewHolder passes the holder's own type to convert with the item and position.
 */
package com.evbevik.grammarfix.android.base.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of several row layouts: getViewType picks each row's type, and the type picks its layout
 * and holder. No caller here opens load-more, so openLoadMore is only taken.
 */
abstract class MultiBaseAdapter<T>(
    protected val mContext: Context,
    datas: List<T>?,
    openLoadMore: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy of the given list, empty for null; setNewData clears and refills this same list, then
     * redraws all rows.
     */
    val data: MutableList<T> = datas?.toMutableList() ?: mutableListOf()

    abstract fun getViewType(position: Int, data: T): Int
    abstract fun getItemLayoutId(viewType: Int): Int
    abstract fun createHolder(root: View, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun convert(holder: RecyclerView.ViewHolder, data: T, viewType: Int, position: Int)

    override fun getItemViewType(position: Int) = getViewType(position, data[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false)
        return createHolder(root, parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder is only rebound to rows of the type it was created for, so convert always gets
        // the type matching the holder's layout.
        convert(holder, data[position], holder.itemViewType, position)
    }

    override fun getItemCount() = data.size

    fun setNewData(datas: List<T>) {
        data.clear()
        data.addAll(datas)
        notifyDataSetChanged()
    }
}
