/*
 * Holds response payloads extending BaseOutput, with a nested TClass carrying user, growth and
 * sign fields and a UserLevelConfig for level details. Every property is a nullable var defaulting
 * to null, so keys absent from the JSON simply stay null. All three classes are Serializable.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput

@JsonClass(generateAdapter = true)
class ChatSignData: BaseOutput(), Serializable {
    /**
     * Stays null when the response has no t object.
     */
    var t: TClass? = null

    @JsonClass(generateAdapter = true)
    class TClass: Serializable {
        var betMoney: Double? = null

        var flag: String? = null

        var growthCode: String? = null

        var growthUpdateTime: String? = null

        var growthValue: Long? = null

        var guestUser: Int? = null

        var iconUrl: String? = null

        var nickName: String? = null

        var platCode: String? = null

        var rechMoney: Double? = null

        var sign: String? = null

        var signTime: String? = null

        var userId: Long? = null

        var userLevelConfig: UserLevelConfig? = null

        var userName: String? = null

        var userType: Long? = null
    }

    @JsonClass(generateAdapter = true)
    class UserLevelConfig: Serializable{

        var code: String? = null

        var growthThreshold: Long? = null

        var id: Long? = null

        var name: String? = null

        var platformCode: String? = null

        var platformId: Long? = null

        var remark: String? = null

        var updateDate: Long? = null
        /**
         * Renders the object as JSON through JsonUtils with the shared AppClassRegistry.moshi, and
         * falls back to an empty string when that call returns null.
         */
        override fun toString(): String {
           return JsonUtils.toJson(this, AppClassRegistry.moshi, UserLevelConfig::class.java)?:""
        }
    }
}
