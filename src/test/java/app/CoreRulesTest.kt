package app

import androidx.lifecycle.LiveData
import app.net.buildApiResponseObserver
import app.prefs.LoginUserStore
import app.sign.RequestSigner
import app.storage.KeyValueStore
import base.BaseViewModel
import com.cartoon.http.response.ResponseResult
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.data.http.User
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playhistory.PlayHistoryStore
import playhistory.PlayHistoryStore.SimplePlayHistory
import resource.ErrorResult
import resource.Success
import resource.Failure
import resource.Resource
import testing.waitFor
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    @Test
    fun signCoversSortedParamsAndBodyCarriesThemAll() {
        val a = linkedMapOf<String, Any>("next" to "0", "size" to 20, "timestamp" to "1700000000000")
        val b = linkedMapOf<String, Any>("timestamp" to "1700000000000", "size" to 20, "next" to "0")
        assertEquals(RequestSigner.sign(a), RequestSigner.sign(b))
        assertNotEquals(RequestSigner.sign(a), RequestSigner.sign(a + ("size" to 21)))

        val body = Buffer().also { RequestSigner.encodeParams(a).writeTo(it) }.readUtf8()
        assertEquals("""{"next":"0","size":20,"timestamp":"1700000000000"}""", body)
    }

    private fun <T> LiveData<Resource<T>>.await(): Resource<T> {
        var result: Resource<T>? = null
        observeForever { result = it }
        waitFor { result != null }
        return result!!
    }

    @Test
    fun requestMapsReplyToResource() {
        val vm = object : BaseViewModel() {}
        val success = vm.request { ResponseResult(200, "ok", "data") }.await() as Success
        assertEquals("data", success.data)
        val refused = vm.request { ResponseResult<String>(100001, "no", null) }.await() as ErrorResult
        assertEquals(100001, refused.code)
        assertEquals("no", refused.message)
        val broken = vm.request<String> { throw IOException("boom") }.await() as Failure
        assertEquals("boom", broken.message)
    }

    @Test
    fun observerDispatchesEachOutcomeThenCompletes() {
        val calls = mutableListOf<String>()
        val observer = buildApiResponseObserver<String> {
            onSuccess { code, msg, data -> calls += "success $code $msg $data" }
            onError { code, msg -> calls += "error $code $msg" }
            onFailure { msg -> calls += "failure $msg" }
            onComplete { calls += "complete" }
        }
        observer.onChanged(Success(200, "ok", "d"))
        observer.onChanged(ErrorResult(100001, "no"))
        observer.onChanged(Failure(""))
        val networkError = RuntimeEnvironment.getApplication().getString(R.string.network_error)
        assertEquals(
            listOf("success 200 ok d", "complete", "error 100001 no", "complete", "failure $networkError", "complete"),
            calls
        )
    }

    @Test
    fun loginUserStoreRoundTrip() {
        val user = LoginUser("t", User("7", "nick", "", "a@example.com", 2, User.UserRole("r"), true))
        LoginUserStore.loginUser = user
        assertEquals(user, LoginUserStore.loginUser)
        LoginUserStore.loginUser = null
        assertNull(LoginUserStore.loginUser)
        LoginUserStore.putString("loginUser", "{not json")
        assertNull(LoginUserStore.loginUser)
    }

    @Test
    fun playHistoryKeepsTodaysEpisodesOnce() {
        PlayHistoryStore.saveHistory(SimplePlayHistory("v1", 1))
        PlayHistoryStore.saveHistory(SimplePlayHistory("v1", 1))
        PlayHistoryStore.saveHistory(SimplePlayHistory("v1", 2))
        assertEquals(
            listOf(SimplePlayHistory("v1", 1), SimplePlayHistory("v1", 2)),
            PlayHistoryStore.loadHistories().playHistoriesList
        )

        KeyValueStore.DEFAULT.putString("no_login_play_history", "2000-01-01^#^[{\"videoId\":\"v1\",\"anthology\":1}]")
        assertEquals(emptyList<SimplePlayHistory>(), PlayHistoryStore.loadHistories().playHistoriesList)
    }
}
