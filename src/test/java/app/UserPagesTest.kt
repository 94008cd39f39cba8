package app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiService
import app.api.DynamicApi
import app.comment.ConfirmCancelDialog
import app.comment.RecommendAvatarsDialog
import app.config.CommonConfigManager
import app.config.LoginSession
import app.prefs.LoginUserStore
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.ui.activity.AppFeedbackActivity
import com.welmerel.cartoon.ui.activity.ModifyInfoActivity
import com.welmerel.cartoon.ui.activity.ShareActivity
import com.welmerel.cartoon.ui.activity.SimpleWebActivity
import com.welmerel.cartoon.ui.activity.UserInfoActivity
import com.welmerel.cartoon.ui.activity.UserLevelActivity
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.net.URL
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UserPagesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen the tested one is opened from. */
    private lateinit var caller: Activity

    @Before
    fun setUp() {
        LoginSession.loginUser = null
        caller = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    private fun newEmail() = "m${UUID.randomUUID().toString().take(8)}@example.com"

    private fun login(email: String = newEmail()): LoginUser =
        runBlocking { ApiService.register(email, "secret1", "secret1").data!! }.also { LoginSession.login(it) }

    /** A second on: past the debounce of throttled clicks. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private inline fun <reified T : Activity> openStarted(from: Activity = caller): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun RecyclerView.row(position: Int): View {
        later()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun FragmentActivity.fragment(tag: String) = supportFragmentManager.also { later() }.findFragmentByTag(tag)

    @Test
    fun userInfoShowsTheUserAndModifiesNicknameAndEmail() {
        val user = login().user
        UserInfoActivity.start(caller)
        val controller = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val info = controller.get()
        waitFor { info.binding.tvNickname.text == user.nickName }
        assertEquals(user.email, info.binding.tvEmail.text)
        assertNotNull(info.binding.ivLevel.drawable)

        info.binding.clNickname.performClick()
        val nickname = openStarted<ModifyInfoActivity>(info)
        nickname.binding.toolbarBinding.tvAction.performClick()
        assertEquals(app.getString(R.string.empty_input_hint), ShadowToast.getTextOfLatestToast())
        nickname.binding.inputText.setText("追番少年")
        later()
        nickname.binding.toolbarBinding.tvAction.performClick()
        waitFor { nickname.isFinishing }
        assertEquals("追番少年", LoginSession.loginUser!!.user.nickName)
        assertEquals("追番少年", LoginUserStore.loginUser!!.user.nickName)
        controller.pause().resume()
        waitFor { info.binding.tvNickname.text == "追番少年" }

        later()
        info.binding.clEmail.performClick()
        val email = openStarted<ModifyInfoActivity>(info)
        assertEquals(app.getString(R.string.md_modify_email), email.binding.toolbarBinding.tvTitle.text)
        email.binding.inputText.setText("not-an-email")
        email.binding.toolbarBinding.tvAction.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "邮箱格式不正确" }
        assertFalse(email.isFinishing)
        val newEmail = newEmail()
        email.binding.inputText.setText(newEmail)
        later()
        email.binding.toolbarBinding.tvAction.performClick()
        waitFor { email.isFinishing }
        assertEquals(newEmail, LoginSession.loginUser!!.user.email)
        assertTrue(runBlocking { ApiService.login(newEmail, "secret1") }.isSuccess)
    }

    @Test
    fun avatarIsChosenFromTheRecommendedOnesAndSaved() {
        login()
        UserInfoActivity.start(caller)
        val info = openStarted<UserInfoActivity>()
        info.binding.clAvatar.performClick()
        waitFor { info.fragment("RecommendAvatars") != null }
        val dialog = info.fragment("RecommendAvatars") as RecommendAvatarsDialog
        val list = dialog.binding.rv
        assertEquals(8, list.adapter!!.itemCount)

        dialog.binding.tvModifyAvatar.performClick()
        assertEquals(app.getString(R.string.ui_un_select_avatar_hint), ShadowToast.getTextOfLatestToast())
        list.row(2).performClick()
        later()
        dialog.binding.tvModifyAvatar.performClick()
        val chosen = runBlocking { ApiClient.recommendAvatars() }.data!![2].avatar
        waitFor { LoginSession.loginUser!!.user.avatar == chosen }
        assertEquals(chosen, runBlocking { ApiClient.loadUserInfo() }.data!!.avatar)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun levelScreenListsTheLevelsAndTheExperienceOfTheUsersComments() {
        login()
        runBlocking { DynamicApi.sendComment(1, 0, "好看") }
        UserInfoActivity.start(caller)
        val info = openStarted<UserInfoActivity>()
        info.binding.clLevel.performClick()
        val level = openStarted<UserLevelActivity>(info)
        waitFor { level.binding.levelList.adapter!!.itemCount == 7 }
        assertEquals("Lv1", level.binding.myLevelText.text)
        assertEquals("2", level.binding.myExpText.text)
        assertEquals(3, level.binding.taskText.text.lines().size)
        later()
        assertFalse(level.loadingDialog!!.isAdded)
    }

    @Test
    fun feedbackNeedsFiveCharactersAndEndsWithTheSuccessDialog() {
        login()
        AppFeedbackActivity.start(caller)
        val feedback = openStarted<AppFeedbackActivity>()
        assertFalse(feedback.binding.line.isEnabled)
        feedback.binding.etInput.setText("太卡了")
        assertFalse(feedback.binding.line.isEnabled)
        feedback.binding.etInput.setText("播放有点卡顿")
        assertTrue(feedback.binding.line.isEnabled)
        feedback.binding.line.performClick()
        waitFor { feedback.fragment("AppFeedbackSuccessHint") != null }
        val dialog = feedback.fragment("AppFeedbackSuccessHint") as ConfirmCancelDialog
        assertFalse(dialog.isCancelable)
        dialog.binding.btnConfirm.performClick()
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun shareCardShowsTheQrCodeAndSharingSavesTheImageForTheChooser() {
        CommonConfigManager.loadCommonConfig()
        waitFor { CommonConfigManager.getCommonConfig() != null }
        ShareActivity.start(caller)
        val share = openStarted<ShareActivity>()
        assertEquals(app.getString(R.string.app_name), share.binding.tvUserName.text)
        waitFor { share.binding.ivQrCode.drawable != null && share.loadingDialog?.isAdded == false }

        share.binding.line.performClick()
        val request = shadowOf(share).lastRequestedPermission
        assertEquals(1001, request.requestCode)
        share.onRequestPermissionsResult(1001, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.share_denied_permission), ShadowToast.getTextOfLatestToast())

        val granted = PackageManager.PERMISSION_GRANTED
        share.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(granted, granted))
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        // The card, saved as a PNG in the shared pictures.
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val png = app.contentResolver.openInputStream(image)!!.use { it.readBytes() }
        assertEquals("PNG", String(png, 1, 3))
    }

    @Test
    fun webScreenLoadsThePageAndTakesItsTitle() {
        val url = "${AppConfig.baseUrl}/privacy_policy.html"
        SimpleWebActivity.start(caller, url, true, null)
        val web = openStarted<SimpleWebActivity>()
        val view = web.binding.fl.getChildAt(0) as WebView
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertTrue(URL(url).readText().contains("<title>隐私政策</title>"))

        // What the WebView reports while the page loads.
        shadowOf(view).webViewClient.onPageStarted(view, url, null)
        later()
        assertTrue(web.loadingDialog!!.isAdded)
        shadowOf(view).webChromeClient.onReceivedTitle(view, "隐私政策")
        shadowOf(view).webViewClient.onPageFinished(view, url)
        later()
        assertFalse(web.loadingDialog!!.isAdded)
        assertEquals("隐私政策", web.binding.toolbar.tvTitle.text)
        assertEquals(View.VISIBLE, web.binding.toolbar.root.visibility)

        // A link followed inside the page: back returns to the first page, then leaves.
        shadowOf(view).pushEntryToHistory(url)
        shadowOf(view).pushEntryToHistory("${AppConfig.baseUrl}/notice/welcome.html")
        web.onBackPressed()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
