/*
 * Turns a DelegateList into a list with one view type. Construction registers a single callback
 * that accepts every item under viewType and forwards both bind calls here. Subclasses implement
 * bind, and bindWithPayloads falls back to a full bind.
 */
package app.ui.binder

abstract class ItemBinder<T>(
    data: List<T>,
    val viewType: Int
) : DelegateList<T>(data) {
    init {
        register(object : BinderCallback<T> {
            override val itemViewType = viewType
            override fun isForViewType(item: T, i: Int) = true

            override fun bindWithPayloads(holder: ItemHolder, item: T, i: Int, payloads: List<Any>) {
                this@ItemBinder.bindWithPayloads(holder, item, i, payloads)
            }

            override fun bind(holder: ItemHolder, item: T, i: Int) {
                this@ItemBinder.bind(holder, item, i)
            }
        })
    }

    abstract fun bind(holder: ItemHolder, item: T, i: Int)

    open fun bindWithPayloads(holder: ItemHolder, item: T, i: Int, payloads: List<Any>) {
        bind(holder, item, i)
    }
}
