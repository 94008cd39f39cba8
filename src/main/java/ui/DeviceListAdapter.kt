package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DlnaDeviceItemBinding
import domain.ClingDevice

/**
 * The cast device rows: each shows a renderer's friendly name; a tap hands that device to onClick.
 */
class DeviceListAdapter(private val onClick: (ClingDevice) -> Unit) :
    RecyclerView.Adapter<DeviceListAdapter.Holder>() {

    class Holder(val binding: DlnaDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val devices = ArrayList<ClingDevice>()

    fun setData(list: List<ClingDevice>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    /** A device already listed is not added again. */
    fun add(device: ClingDevice) {
        if (device in devices) return
        devices.add(device)
        notifyItemInserted(devices.size - 1)
    }

    fun remove(device: ClingDevice) {
        val index = devices.indexOf(device)
        if (index < 0) return
        devices.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DlnaDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.binding.label.text = device.device.details.friendlyName
        holder.binding.root.setOnClickListener { onClick(device) }
    }
}
