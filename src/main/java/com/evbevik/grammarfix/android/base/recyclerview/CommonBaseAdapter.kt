/*
 * Shows a list in a RecyclerView through one row layout: onCreateViewHolder inflates
 * getItemLayoutId() into the parent without attaching it and passes the view to createHolder, and
 * onBindViewHolder hands the item at the row's position to convert.
 */
package com.evbevik.grammarfix.android.base.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of one row layout: each row is inflated from getItemLayoutId() and bound by convert.
 * No caller here opens load-more, so openLoadMore is only taken.
 */
abstract class CommonBaseAdapter<T>(
    protected val mContext: Context,
    datas: List<T>?,
    openLoadMore: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy of the given list, or empty for null, so setNewData and later edits never touch the
     * caller's list.
     */
    val data: MutableList<T> = datas?.toMutableList() ?: mutableListOf()
    /**
     * Set only when the adapter is attached to a RecyclerView; reading it before that throws, as
     * with any lateinit property.
     */
    protected lateinit var mRecyclerView: RecyclerView

    abstract fun getItemLayoutId(): Int
    abstract fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder
    abstract fun convert(holder: RecyclerView.ViewHolder, data: T, position: Int)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false), viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        convert(holder, data[position], position)
    }

    override fun getItemCount() = data.size

    /**
     * Clears and refills the same list in place, then redraws every row.
     */
    fun setNewData(datas: List<T>) {
        data.clear()
        data.addAll(datas)
        notifyDataSetChanged()
    }
}
