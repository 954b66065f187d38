/*
 * Gson deserializer that turns a two-level JSON object into PhilippinesPlayMenuData, with one
 * entry per top-level tab key. Each tab value is a map from sub-tab key to either a
 * PhilippinesInfoData or a PhilippinesSubMenuData holding one PhilippinesInfoData per nested key.
 * A null json returns an empty PhilippinesPlayMenuData.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.data.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PhilippinesPlayMenuDeserializer : JsonDeserializer<PhilippinesPlayMenuData> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PhilippinesPlayMenuData {
        val playMenuData = PhilippinesPlayMenuData()
        json?.asJsonObject?.apply {
            entrySet().forEach { (tabKey,subTabObj) ->
                val subTabData : Map<String,Any> = subTabObj.asJsonObject.entrySet().associate {( subTabKey, infoElement ) ->
                    val infoObj = infoElement.asJsonObject
                    subTabKey to when{
                       // A sub-tab object with both "main" and "sub" is a leaf and becomes a
                       // single PhilippinesInfoData.
                       infoObj.has("main") && infoObj.has("sub") -> {
                           val tabInfoMain = infoObj["main"].asString
                           val tabInfoSub = infoObj["sub"].asString
                           PhilippinesInfoData(main = tabInfoMain, sub = tabInfoSub)
                       }
                       else -> {
                           // Otherwise every entry of the sub-tab object is read as a nested
                           // object with "main" and "sub" strings.
                           val map = PhilippinesSubMenuData().apply {
                               infoObj.asJsonObject.entrySet().forEach { (logicTabKey, list) ->
                                   this[logicTabKey] = PhilippinesInfoData(
                                       list.asJsonObject["main"].asString,
                                       list.asJsonObject["sub"].asString
                                   )
                               }
                           }
                           map
                       }
                   }
                }
                playMenuData[tabKey] = subTabData
            }
        }
        return playMenuData
    }
}
