/*
 * Gson TypeToken that keeps the List<MultipleOdds>? type available to Gson at runtime.
 */
package app.chat3

import com.google.gson.reflect.TypeToken
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.MultipleOdds

class MultipleOddsListToken2 : TypeToken<List<MultipleOdds>?>()
