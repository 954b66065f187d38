package app.lottery

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.promotion.remote.AccountApi
import app.promotion.remote.MineInfoApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineInfoRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.register.UserViewModelProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn
import testing.await

/** The login state of the UserViewModel the login screens get through UserViewModelProvider. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelLoginTest {
    private val server = GameServerStandIn().start()

    /**
     * Ignores modelClass: every request gets a UserViewModel, cast to whatever type was asked for.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // No token interceptor is needed, because login is the call that produces a token.
            val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                .build()
            return UserViewModel(
                AccountRepository(retrofit.create(AccountApi::class.java)),
                MineInfoRepository(retrofit.create(MineInfoApi::class.java))
            ) as T
        }
    }

    @After
    fun tearDown() = server.stop()

    // viewModelScope runs on the main looper, so the test idles it until the call has ended
    private fun login(password: String): RepoApiResult<*> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = UserViewModelProvider(activity, factory).invoke(activity) as UserViewModel
        viewModel.login(LoginInput().setAccount("demo").setPassword(password))
        // Waits at most 10 s; on a timeout the message shows the last value of loginResult.
        return await({ "no login answer: ${viewModel.loginResult.value}" }, 10_000) {
            viewModel.loginResult.value?.takeIf { it is RepoApiResult.Success || it is RepoApiResult.Error }
        }
    }

    @Test
    fun loginWithTheRightPasswordCarriesTheToken() {
        val output = (login("e10adc3949ba59abbe56e057f20f883e") as RepoApiResult.Success).data as LoginOutput
        assertTrue(output.isSuccess())
        // A successful login carries a token that is neither null nor empty.
        assertTrue(!output.t?.token.isNullOrEmpty())
    }

    @Test
    fun wrongPasswordEndsInErrorWithTheServerMessage() {
        val result = login("wrong") as RepoApiResult.Error
        // The Error keeps the server's own code and message as well as the HTTP status, here 1003,
        // the message text and 400.
        assertEquals(1003, result.error.code)
        assertEquals("wrong account or password", result.error.msg)
        assertEquals(400, result.error.statusCode)
    }
}
