/*
 * Gson TypeToken holding the List<MultipleOdds>? type for JSON deserialization.
 */
package app.chat3

import com.google.gson.reflect.TypeToken
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.MultipleOdds

class MultipleOddsListToken4 : TypeToken<List<MultipleOdds>?>()
