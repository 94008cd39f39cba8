package app.dialog

import android.os.Bundle
import android.view.View

abstract class ViewBindingFragment<T : BindingSupport.ViewBinding>(layoutId: Int) : LayoutFragment(layoutId) {

    private var binding: T? = null

    /**
     * Throws NullPointerException before onViewCreated or after onDestroyView.
     */
    val getBinding: T
        get() = binding!!

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun createBinding(view: View): T

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initViews so subclasses can use getBinding there.
        binding = createBinding(view)
        initViews(savedInstanceState)
    }
}
