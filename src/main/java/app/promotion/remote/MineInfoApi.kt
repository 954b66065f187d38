package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.SettingUserInfoInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them: the profile edits of UserViewModel
 * (ApiUrl.PROFILE_SET_USER_WITHDRAW_INFO, PROFILE_EDIT_NICKNAME, PROFILE_EDIT_DATE_OF_BIRTH).
 */
interface MineInfoApi {
    @POST("/api/front/user/setWdUserInfo")
    suspend fun setUserInfo(@Body input: SettingUserInfoInput): BaseOutput

    @POST("/api/front/user/editNickName")
    suspend fun editNickname(@Body body: Map<String, String>): BaseOutput

    @POST("/api/front/user/editDateOfBirth")
    suspend fun editDateOfBirth(@Body body: Map<String, String>): BaseOutput

    /** The logged-in user's profile (ApiUrl.PROFILE_GET_USER_INFORMATION). */
    @GET("/api/front/user/info")
    suspend fun getUserInfo(): ApiOutput<UserInfoOutput>

    /** The login password change (ApiUrl.PROFILE_UPDATE_PASSWORD). Body: oldPwd, newPwd (both hashed). */
    @POST("/api/front/user/updatepwd")
    suspend fun updatePassword(@Body body: Map<String, String>): BaseOutput
}
