package app.dialog

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.fragment.app.DialogFragment

abstract class ViewBindingFragment<T : ViewBinding>(layoutId: Int) : DialogFragment(layoutId) {

    private var _binding: T? = null

    /**
     * Throws NullPointerException before onViewCreated or after onDestroyView.
     */
    val binding: T
        get() = _binding!!

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun createBinding(view: View): T

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initViews so subclasses can use binding there.
        _binding = createBinding(view)
        initViews(savedInstanceState)
    }
}
