/*
 * Gson TypeToken giving Gson the full List<MultipleOdds>? type for parsing.
 */
package app.chat3

import com.google.gson.reflect.TypeToken
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.MultipleOdds

class MultipleOddsListToken3 : TypeToken<List<MultipleOdds>?>()
