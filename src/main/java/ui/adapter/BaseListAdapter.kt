/*
 * RecyclerView adapter base that keeps its items in its own list. It reports that list's size as
 * the item count and sends a matching notification when items are appended or replaced.
 */
package ui.adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {


    val mData: MutableList<T> = ArrayList()


    override fun getItemCount(): Int {
        return mData.size
    }


    /**
     * 添加一些更多数据
     *
     * @param newData 要追加的数据
     */
    fun addItems(newData: List<T>) {
        // Read before addAll so the insert starts at the old end. For example, 5 items plus 3 new
        // ones notifies positions 5 to 7.
        val startPositionAdd = mData.size
        val itemNum = newData.size
        mData.addAll(newData)
        notifyItemRangeInserted(startPositionAdd, itemNum)
    }


    /**
     * 获得Adapter的所有的数据
     */
    val data: List<T>
        get() = mData

    /**
     * 设置全新数据
     *
     * @param newData 新的数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<T>) {
        mData.clear()
        mData.addAll(newData)
        // A full refresh, because the old and new lists may differ in both size and content.
        notifyDataSetChanged()
    }


}
