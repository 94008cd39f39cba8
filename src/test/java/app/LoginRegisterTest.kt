/*
 * Robolectric tests cover registration, login, a rejected password, logout when the server refuses
 * a cached token, and the guard that sends logged-out users to login. Each test starts with no
 * session and registers itself on the default EventBus, collecting UserLoginEvent posts in
 * loginEvents until tearDown unregisters it. Screens are opened through
 * LoginRegisterActivity.start. The pager pages are found by their fragment tags once the main
 * looper has idled.
 */
package app

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import app.api.ApiService
import app.config.LoginGuard
import app.config.LoginSession
import app.net.buildApiResponseObserver
import app.prefs.LoginUserStore
import app.tabs.FirstTabFragment
import app.tabs.SecondTabFragment
import com.jman.cartoon.R
import com.welmerel.cartoon.data.event.UserLoginEvent
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.data.http.User
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import com.welmerel.cartoon.vm.LoginRegisterVM
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestServer
import testing.waitFor
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LoginRegisterTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    /**
     * Filled by onUserLogin. The login test clears it first and then expects exactly one event.
     */
    private val loginEvents = mutableListOf<UserLoginEvent>()

    /**
     * EventBus finds this public method through its annotation once setUp registers the test.
     */
    @Subscribe
    fun onUserLogin(event: UserLoginEvent) {
        loginEvents += event
    }

    @Before
    fun setUp() {
        LoginSession.loginUser = null
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // Unregistering keeps a finished test instance from receiving later events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Eight random characters per call, so each registration uses an address the server has not
     * seen.
     */
    private fun newEmail() = "u${UUID.randomUUID().toString().take(8)}@example.com"

    /** Opens the screen the way the app does, through LoginRegisterActivity.start. */
    private fun openLoginScreen(): LoginRegisterActivity {
        val app = RuntimeEnvironment.getApplication()
        LoginRegisterActivity.start(app)
        // start uses the application context, so the intent is read from the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(LoginRegisterActivity::class.java, intent).setup().get()
    }

    private inline fun <reified T : Fragment> LoginRegisterActivity.page(position: Int): T {
        // Lets ViewPager2 attach its pages, which it tags as f plus position; the cast fails if
        // the page type differs.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag("f$position") as T
    }

    @Test
    fun registersNewEmailThenLogsInWithIt() {
        val email = newEmail()
        val register = openLoginScreen()
        // The hint on the login page switches the pager to the register page.
        register.page<FirstTabFragment>(0).binding.tvToRegisterHint.performClick()
        register.page<SecondTabFragment>(1).binding.run {
            emailField.setText(email)
            passwordField.setText("secret1")
            repeatPasswordField.setText("secret1")
            registerView.performClick()
        }
        // A successful registration finishes the screen, leaves the new user in the session and
        // persists that same user.
        waitFor { register.isFinishing }
        assertEquals(email, LoginSession.loginUser!!.user.email)
        assertEquals(LoginSession.loginUser, LoginUserStore.loginUser)

        // Clears the session and any events from registering, so the login half starts fresh.
        LoginSession.loginUser = null
        loginEvents.clear()
        val login = openLoginScreen()
        login.page<FirstTabFragment>(0).binding.run {
            etEmail.setText(email)
            etPassword.setText("secret1")
            tvLogin.performClick()
        }
        waitFor { login.isFinishing }
        assertEquals(email, LoginUserStore.loginUser!!.user.email)
        // Login posts exactly one event, carrying the session's user; single() fails on zero or
        // two.
        assertEquals(LoginSession.loginUser, loginEvents.single().loginUser)
    }

    @Test
    fun wrongPasswordShowsServersMessage() {
        val email = newEmail()
        // The account exists, so only the password is wrong.
        runBlocking { ApiService.register(email, "secret1", "secret1") }
        val login = openLoginScreen()
        login.page<FirstTabFragment>(0).binding.run {
            etEmail.setText(email)
            etPassword.setText("wrong-password")
            tvLogin.performClick()
        }
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The server's own message is shown, while the screen stays open and no session is set.
        assertEquals("邮箱或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(LoginSession.isLoggedIn())
    }

    @Test
    fun staleTokenLogsOutAndOpensLogin() {
        val stale = LoginUser("stale-token", User("1", "old", "", "old@example.com", 1, User.UserRole("普通用户"), false))
        LoginSession.login(stale)
        var completed = false
        // As SplashActivity does at a later start: the cached session is checked with the server.
        LoginRegisterVM().autoLogin().observeForever(buildApiResponseObserver { onComplete { completed = true } })
        waitFor { completed }

        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.login_invalid), ShadowToast.getTextOfLatestToast())
        assertNull(LoginSession.loginUser)
        assertNull(LoginUserStore.loginUser)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LoginRegisterActivity::class.java.name, opened.component!!.className)
        // Started from the application rather than an activity, the login screen needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun loginOnlyActionsNeedASession() {
        val app = RuntimeEnvironment.getApplication()
        var ran = false
        // Without a session the block is skipped and the login screen is opened instead.
        LoginGuard.runIfLoggedIn { ran = true }
        assertFalse(ran)
        assertEquals(LoginRegisterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        LoginSession.loginUser = LoginUser("t", User("1", "n", "", "e@example.com", 1, User.UserRole("r"), false))
        LoginGuard.runIfLoggedIn { ran = true }
        assertTrue(ran)
        // With a session the block runs and nothing is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
