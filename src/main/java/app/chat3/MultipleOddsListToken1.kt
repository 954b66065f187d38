/*
 * Gson TypeToken capturing the generic type List<MultipleOdds>? for deserializing JSON arrays.
 */
package app.chat3

import com.google.gson.reflect.TypeToken
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.MultipleOdds

class MultipleOddsListToken1 : TypeToken<List<MultipleOdds>?>()
