/*
 * Shows the video's source routes as a vertical list with grey dividers, with the current route
 * marked as selected. Tapping a row passes that route to the listener given through
 * setOnRouteSelectedListener and then closes the popup. The adapter callback reads onRouteSelected
 * at tap time, so the listener can be set after construction.
 */
package app.comment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.videodetail.VideoSourceAdapter
import app.wallpaper.ColorResolver
import app.wallpaper.dp
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo

class SourceRoutePopupWindow(
    context: Context,
    data: List<VideoDetailInfo.VideoSourceRoute>,
    currentVideoSourceRoute: VideoDetailInfo.VideoSourceRoute
) : PopupWindow(context) {

    private var onRouteSelected: ((route: VideoDetailInfo.VideoSourceRoute) -> Unit)? = null

    private val adapter = VideoSourceAdapter { route ->
        onRouteSelected?.invoke(route)
        // Runs after the listener, so the listener is called while the popup is still showing.
        dismiss()
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_switch_video_source_route, null)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv)

        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ColorDrawable(ColorResolver.getColor(R.color.colorGrey)))

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)

        adapter.setData(data)
        // indexOf uses the route's equals, and it gives -1 when the current route is not in data.
        adapter.setSelectedPosition(data.indexOf(currentVideoSourceRoute))

        setContentView(contentView)

        width = 80.dp
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets a tap outside the popup close it. The transparent
        // background leaves the layout's own look unchanged.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setOnRouteSelectedListener(action: (route: VideoDetailInfo.VideoSourceRoute) -> Unit) {
        onRouteSelected = action
    }

}
