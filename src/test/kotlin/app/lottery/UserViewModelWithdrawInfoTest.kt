/*
 * Uses the same UserViewModel wiring as the login tests, with an interceptor that adds the session
 * token "wd-token", which maps to the member "demo". send calls settingUserInfo and waits up to 10
 * s for Success or Error on getSettingUserInfoResult. A single test makes three requests in order
 * on one view model. A blank name is refused, a name with a password is stored, and a later
 * password change is refused. The third step depends on what the second one stored.
 */
package app.lottery

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.promotion.remote.AccountApi
import app.promotion.remote.MineInfoApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.SettingUserInfoInput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineInfoRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.register.UserViewModelProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn
import testing.await

/** The withdrawal data set-up (real name, withdrawal password) through UserViewModel against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelWithdrawInfoTest {
    /**
     * The token is registered as the server is built, before any request can be made with it.
     */
    private val server = GameServerStandIn().start().also { it.tokens["wd-token"] = "demo" }

    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("x-session-token", "wd-token").build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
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

    private fun send(viewModel: UserViewModel, input: SettingUserInfoInput): RepoApiResult<*> {
        viewModel.settingUserInfo(input)
        return await({ "no answer" }, 10_000) {
            viewModel.getSettingUserInfoResult().value?.takeIf { it is RepoApiResult.Success || it is RepoApiResult.Error }
        }
    }

    @Test
    fun nameAndPasswordAreStoredOnceAndABlankNameIsRefused() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = UserViewModelProvider(activity, factory).invoke(activity) as UserViewModel

        // A name of only whitespace counts as blank and is refused with code 1202.
        val blank = send(viewModel, SettingUserInfoInput().apply { fullName = " " })
        assertEquals(1202, (blank as RepoApiResult.Error).error.code)

        assertEquals(RepoApiResult.Success::class, send(viewModel, SettingUserInfoInput().apply { fullName = "Demo User"; fundPwd = "e10adc" })::class)
        assertEquals("Demo User", server.money.withdrawInfo["demo"]?.get("fullName"))

        // Once a withdrawal password is set, a new one is refused with 1204, and the stored value
        // stays "e10adc".
        val again = send(viewModel, SettingUserInfoInput().apply { fundPwd = "other" })
        assertEquals(1204, (again as RepoApiResult.Error).error.code)
        assertEquals("e10adc", server.money.withdrawInfo["demo"]?.get("fundPwd"))
    }
}
