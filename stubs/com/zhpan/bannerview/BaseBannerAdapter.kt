/*
 * Stand-in for BannerViewPager's page adapter (see BannerViewPager.kt): pages from one layout per
 * view type, filled by bindData.
 */
package com.zhpan.bannerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    protected val mList: MutableList<T> = ArrayList()

    internal var pageClickListener: ((View, Int) -> Unit)? = null

    abstract fun getLayoutId(viewType: Int): Int

    protected abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val holder = BaseViewHolder<T>(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))
        holder.itemView.setOnClickListener { pageClickListener?.invoke(it, holder.absoluteAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindData(holder, mList[position], position, mList.size)
    }

    /**
     * This is the list's own size, whereas BannerViewPager's looping adapter reports a far larger
     * count and maps each position back onto the list.
     */
    override fun getItemCount(): Int = mList.size

    @SuppressLint("NotifyDataSetChanged")
    internal fun setData(list: List<T>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }
}
