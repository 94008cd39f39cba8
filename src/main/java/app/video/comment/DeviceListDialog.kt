/*
 * Shows a bottom sheet of devices that fills the screen below the status bar. The list starts from
 * a copy of ClingManager's device list taken when the fragment is built. While the view exists,
 * add and remove events keep the list current. Picking a device passes it to the selection
 * listener and closes the sheet.
 */
package app.video.comment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.FragmentDlnaDeviceBinding
import app.wallpaper.getScreenHeight
import app.wallpaper.getStatusBarHeight
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jman.cartoon.R
import com.welmerel.cartoon.data.event.AddDlnaDeviceEvent
import com.welmerel.cartoon.data.event.RemoveDlnaDeviceEvent
import cling.ClingManager
import domain.ClingDevice
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.DeviceListAdapter

class DeviceListDialog : BottomSheetDialogFragment() {
    /**
     * Stays null until setOnDeviceSelectedListener is called, and then a pick only dismisses the
     * sheet.
     */
    private var onDeviceSelected: ((ClingDevice) -> Unit)? = null
    private var binding: FragmentDlnaDeviceBinding? = null

    /**
     * A null device list from ClingManager gives an empty adapter rather than a crash.
     */
    private val adapter = DeviceListAdapter {
        onDeviceSelected?.invoke(it)
        dismissAllowingStateLoss()
    }.apply {
        setData(ClingManager.getInstance().clingDeviceList?.toList() ?: emptyList())
    }

    fun setOnDeviceSelectedListener(action: (ClingDevice) -> Unit) {
        onDeviceSelected = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs on show because the sheet view with id design_bottom_sheet can be found from
            // then on.
            setOnShowListener {
                val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(sheet)
                // Stretch the sheet to the screen height below the status bar
                val layoutParams = sheet.layoutParams
                layoutParams.height = getScreenHeight() - getStatusBarHeight()
                sheet.layoutParams = layoutParams

                // Dragging down cannot hide the sheet, which opens fully expanded.
                behavior.setHideable(false)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Unregistered in onDestroyView, so each view lifetime holds one registration; EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
        return FragmentDlnaDeviceBinding.inflate(inflater).also {
            it.dlnaDeviceList.adapter = adapter
            it.closeButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    /**
     * Delivered on the main thread because the adapter changes update the list view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddDlnaDeviceEvent) {
        adapter.add(event.device)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveDlnaDeviceEvent) {
        adapter.remove(event.device)
    }

    companion object {
        fun create() = DeviceListDialog()
    }
}
