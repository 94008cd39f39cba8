package app.dialog

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Non-null binding exists only between onViewCreated and onDestroyView; bindingReady tracks that
 * window.
 */
abstract class BindingFragment<T : ViewBinding>(layoutId: Int) : TrackedFragment(layoutId) {

    private var _binding: T? = null

    var bindingReady: Boolean = false


    /**
     * Throws outside that window, so check bindingReady first where timing is uncertain.
     */
    val binding: T
        get() = _binding!!

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun createBinding(view: View): T

    override fun onDestroyView() {
        _binding = null
        bindingReady = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initViews, which may rely on binding.
        _binding = createBinding(view)
        bindingReady = true
        initViews(savedInstanceState)
    }
}
