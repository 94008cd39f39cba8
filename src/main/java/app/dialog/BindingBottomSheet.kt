package app.dialog

import android.os.Bundle
import android.view.View
import app.comment.LoadingDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jman.cartoon.R

abstract class BindingBottomSheet<T : BindingSupport.ViewBinding> : BottomSheetDialogFragment() {

    private var binding: T? = null
    var loadingDialog: LoadingDialog? = null

    fun showLoading(msg: String = getString(R.string.waiting), cancel: Boolean = true) {
        // Dismisses any earlier dialog first so repeated calls leave only one loading dialog
        // referenced.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog.newInstance(msg, cancel)
        loadingDialog?.show2(childFragmentManager, "loading")
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    val getBinding: T
        get() = binding!!

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun createBinding(view: View): T

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onDestroyView() {
        // Cleared so the sheet does not keep the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = createBinding(view)
        initViews(savedInstanceState)
    }
}
