package app.comment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.jman.cartoon.R
import ui.videolist.SearchHistoryAdapter

class SearchHistoryPopup(context: Context, private var historiesList: List<String>, private val onSelect: (String) -> Unit, private val onRemove: (String) -> Unit) : PopupWindow(context) {

    private var adapter: SearchHistoryAdapter? = null

    init {
        val popupWindowView = LayoutInflater.from(context).inflate(R.layout.popup_search_histories, null)
        val views = popupWindowView.findViewById<RecyclerView>(R.id.rv_search_histories)
        // Choosing an entry reports it and closes the popup. Removing one reports it but leaves
        // the popup open, and drops it from historiesList so that later filters leave it out.
        adapter = SearchHistoryAdapter({ onSelect(it);dismiss() }, { onRemove(it); historiesList = historiesList - it }).apply { setData(historiesList) }
        views.adapter = adapter

        contentView = popupWindowView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // A non-null background, here transparent, lets outside touches dismiss the popup together
        // with isOutsideTouchable.
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun setOnDismissAction(action: () -> Unit) {
        setOnDismissListener(action)
    }

    fun filter(key: String) {
        // Always filters the full original list, never the previous result. The match is
        // case-sensitive, and an empty key shows every entry.
        adapter?.setData(historiesList.filter { it.contains(key) })
    }
}
