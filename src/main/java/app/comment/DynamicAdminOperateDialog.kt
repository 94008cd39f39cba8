/*
 * Shows a bottom sheet of admin actions for one Dynamic. newInstance puts the dynamic in the
 * fragment arguments, and initViews reads it back before setting up the buttons, so that the
 * buttons can depend on it. Each action button passes its operation and the dynamic's id to the
 * callback from setOnOperateCallback, then closes the sheet. The host carries out the operation
 * itself.
 */
package app.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.DynamicAdminOperate
import app.dialog.BindingBottomSheet
import app.ui.binding.DialogDynamicAdminOperateBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.dynamic.Dynamic

class DynamicAdminOperateDialog : BindingBottomSheet<DialogDynamicAdminOperateBinding>() {

    private lateinit var dynamic: Dynamic

    //回调函数
    private var operateCallback: ((DynamicAdminOperate, Long) -> Unit)? = null

    /**
     * If no callback is set, the action buttons still close the sheet but report nothing.
     */
    fun setOnOperateCallback(callback: (DynamicAdminOperate, Long) -> Unit) {
        operateCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_dynamic_admin_operate, container, false)
    }

    override fun createBinding(view: View): DialogDynamicAdminOperateBinding {
        return DialogDynamicAdminOperateBinding.bind(view)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initArgs()
        setupView()
    }

    companion object {
        fun newInstance(dynamic: Dynamic): DynamicAdminOperateDialog {
            val fragment = DynamicAdminOperateDialog()
            val args = Bundle()
            // The key must match the one read in initArgs.
            args.putParcelable("dynamic", dynamic)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initArgs() {
        // The !! throws if the sheet was not created through newInstance, because the argument
        // would be missing.
        dynamic = requireArguments().getParcelable("dynamic")!!
    }

    private fun setupView() {
        // Mute and ban are hidden when the user already has that state, so only actions that still
        // apply are offered.
        binding.tvMuteUser.visibility = if (dynamic.user.isMute) View.GONE else View.VISIBLE
        binding.tvBanUser.visibility =  if(dynamic.user.isBan) View.GONE else View.VISIBLE

        binding.tvMuteUser.setOnClickListener {
            operateCallback?.invoke(DynamicAdminOperate.MUTE_USER, dynamic.id)
            // Closes the sheet even if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
        binding.tvBanUser.setOnClickListener {
            operateCallback?.invoke(DynamicAdminOperate.BAN_USER, dynamic.id)
            dismissAllowingStateLoss()
        }
        binding.tvDelete.setOnClickListener {
            operateCallback?.invoke(DynamicAdminOperate.DELETE_DYNAMIC, dynamic.id)
            dismissAllowingStateLoss()
        }
        binding.tvClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

}
