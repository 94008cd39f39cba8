/*
 * RecyclerView adapter over a fixed list whose row logic lives in BinderCallback objects
 * registered before display. Each position asks the callbacks in registration order, and the
 * chosen callback's itemViewType doubles as the layout id to inflate.
 */
package app.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are bound by the registered callbacks: each item goes to the first
 * callback that takes it, and a view type is the id of the layout its rows inflate.
 */
abstract class DelegateList<T>(private val data: List<T>) : RecyclerView.Adapter<ItemHolder>() {
    private val callbacks = mutableListOf<BinderCallback<T>>()

    fun register(callback: BinderCallback<T>) {
        callbacks += callback
    }

    /**
     * first throws NoSuchElementException when no callback accepts the item, so every item needs a
     * taker; when several accept, the earliest registered wins.
     */
    private fun callbackAt(i: Int) = callbacks.first { it.isForViewType(data[i], i) }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = callbackAt(position).itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) =
        callbackAt(position).bind(holder, data[position], position)

    /**
     * Overriding the payload form sends every bind from RecyclerView, full ones arriving with an
     * empty list, to bindWithPayloads.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: List<Any>) =
        callbackAt(position).bindWithPayloads(holder, data[position], position, payloads)
}

interface BinderCallback<T> {
    val itemViewType: Int

    fun isForViewType(item: T, i: Int): Boolean

    fun bind(holder: ItemHolder, item: T, i: Int)

    fun bindWithPayloads(holder: ItemHolder, item: T, i: Int, payloads: List<Any>)
}

class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
