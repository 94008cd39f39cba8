package app.dialog

import android.os.Bundle
import android.view.View
import app.comment.LoadingDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jman.cartoon.R
import androidx.viewbinding.ViewBinding

abstract class BindingBottomSheet<T : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null
    var loadingDialog: LoadingDialog? = null

    fun showLoading(msg: String = getString(R.string.waiting), cancel: Boolean = true) {
        // Dismisses any earlier dialog first so repeated calls leave only one loading dialog
        // referenced.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog.newInstance(msg, cancel)
        loadingDialog?.show(childFragmentManager, "loading")
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    val binding: T
        get() = _binding!!

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun createBinding(view: View): T

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onDestroyView() {
        // Cleared so the sheet does not keep the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = createBinding(view)
        initViews(savedInstanceState)
    }
}
