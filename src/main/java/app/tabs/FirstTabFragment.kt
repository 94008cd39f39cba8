/*
 * Login screen: the typed email and password go to LoginRegisterVM.login, and the reply, observed
 * for the view's lifetime, is handled by onLoggedIn, which the register page shares. A tap shows
 * loading, and onLoggedIn's completion handler hides it again.
 */
package app.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.config.LoginSession
import app.dialog.BindingFragment
import app.net.Listeners
import app.net.buildApiResponseObserver
import app.ui.binding.LoginBinding
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import com.welmerel.cartoon.vm.LoginRegisterVM
import handler.MessageFormatter
import ui.page.FragmentPage
import util.ToastUtil

/**
 * The login page of LoginRegisterActivity: email and password, or a switch to the register page.
 */
class FirstTabFragment : BindingFragment<LoginBinding>(R.layout.fragment_login) {

    companion object {
        fun newInstance() = FirstTabFragment()
    }

    /**
     * viewModels() scopes the model to this fragment, so the register page holds a separate
     * instance.
     */
    private val viewModel by viewModels<LoginRegisterVM>()

    override fun getPageInfo() = FragmentPage.LoginFragmentPage

    override fun createBinding(view: View) = LoginBinding.bind(view)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.toolbar.tvTitle.setText(R.string.login)
        binding.toolbar.ivBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.tvToRegisterHint.setOnClickListener {
            (requireActivity() as LoginRegisterActivity).showRegister()
        }
        binding.tvLogin.throttleClick {
            showLoading()
            // Only the email is trimmed; the password is sent exactly as typed, spaces included.
            viewModel.login(binding.etEmail.text.toString().trim(), binding.etPassword.text.toString())
                .observe(viewLifecycleOwner, buildApiResponseObserver { onLoggedIn(this@FirstTabFragment) })
        }
    }
}

/**
 * The same reply handling for login and register: the new session is stored and the screen
 * closes; a refusal shows the server's message.
 */
internal fun Listeners<LoginUser>.onLoggedIn(page: BindingFragment<*>) {
    // The session is stored before the activity finishes; loginUser!! throws if a success reply
    // carries no user.
    onSuccess { _, _, loginUser ->
        LoginSession.login(loginUser!!)
        page.requireActivity().finish()
    }
    // onError's message comes from the server and is shown as is; onFailure's goes through
    // MessageFormatter first.
    onError { _, message -> ToastUtil.show(message) }
    onFailure { message -> ToastUtil.show(MessageFormatter.describe(message)) }
    // Hides the loading that the tap showed; nothing else in these pages hides it.
    onComplete { page.hideLoading() }
}
