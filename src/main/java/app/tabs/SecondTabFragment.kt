/*
 * Register screen: sends the trimmed email, the password and its repeat to
 * LoginRegisterVM.register, and hands the reply to onLoggedIn from FirstTabFragment.kt, so success
 * stores the session and finishes the activity just as login does.
 */
package app.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.dialog.BindingFragment
import app.net.buildApiResponseObserver
import app.ui.binding.AuthFormBinding
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.vm.LoginRegisterVM
import ui.page.FragmentPage

/**
 * The register page of LoginRegisterActivity; a new account is logged in at once.
 */
class SecondTabFragment : BindingFragment<AuthFormBinding>(R.layout.fragment_register) {

    companion object {
        fun newInstance() = SecondTabFragment()
    }

    /**
     * A fragment-scoped view model, separate from the login page's instance.
     */
    private val viewModel by viewModels<LoginRegisterVM>()

    override fun getPageInfo() = FragmentPage.RegisterFragmentPage

    override fun createBinding(view: View) = AuthFormBinding.bind(view)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.toolbar.tvTitle.setText(R.string.register)
        binding.toolbar.ivBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.registerView.throttleClick {
            showLoading()
            // Both password fields go untrimmed and nothing here checks that they match; loading
            // stays up until onLoggedIn's onComplete hides it.
            viewModel.register(
                binding.emailField.text.toString().trim(),
                binding.passwordField.text.toString(),
                binding.repeatPasswordField.text.toString()
            ).observe(viewLifecycleOwner, buildApiResponseObserver { onLoggedIn(this@SecondTabFragment) })
        }
    }
}
