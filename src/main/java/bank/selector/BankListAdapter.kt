/*
 * Builds the rows of a ListView from two parallel lists that share one index: icon resource ids in
 * bankIcon and names in bankName. The row count comes from bankName alone, so bankIcon needs at
 * least as many entries. getView inflates a new row on every call, removes the parent list's
 * divider, and sizes the icon and the text in code. It highlights the row at selectedPosition.
 * Under the "ph" theme the highlight is a background colour; otherwise the name takes the skin
 * accent text colour.
 */
package bank.selector

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import app.binding.BankItemBinding
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import app.registry.ThemeManager
import res.DrawableRes
import app.coroutines.setBackgroundColorByName
import app.coroutines.setLayoutHeight
import views.setLayoutMargin
import views.setLayoutWidth
import app.coroutines.setTextColorByName

class BankListAdapter(
    val context: Context?,
    var bankIcon: List<Int>,
    var bankName: List<String>
) : BaseAdapter() {

    /**
     * getItem always fills both fields, even though they are declared nullable.
     */
    data class SelectBank(val bankName: String?, val bankIcon: Int?)

    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        // This only stores the index and does not call notifyDataSetChanged, so the highlight
        // shows only when the affected rows are next drawn.
        selectedPosition = position
    }

    /**
     * The default argument is read on every call, so the colour name is "skinAccent" followed by
     * the skin style current at that moment.
     */
    fun TextView.applySkinAccent(skinStyle: String = SystemSettingsManager.getSkinStyle()) {
        setTextColorByName("skinAccent$skinStyle")
    }

    override fun getCount(): Int {
        return bankName.size
    }

    override fun getItem(position: Int): Any {
        return SelectBank(bankName[position], bankIcon[position])
    }

    override fun getItemId(position: Int): Long {
        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast throws when the parent is not a ListView; the exception is printed and the row
        // is still built.
        try {
            (parent as ListView).apply {
                divider = null
                dividerHeight = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // convertView is ignored, so every call inflates a fresh row.
        val binding = BankItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val rootItemView: View = binding.root
        if (ThemeManager.getThemeName() == "ph") {
            binding.tvBankName.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
        }
        rootItemView.setLayoutHeight(32.dp)
        rootItemView.setPadding(8.dp, 0, 0, 0)
        binding.ivBankIcon.apply {
            setImageResource(bankIcon[position])
            // A row whose icon is the empty_pic placeholder hides the image view entirely, so the
            // name moves to the start of the row.
            visibility = if (bankIcon[position] == DrawableRes.empty_pic) View.GONE else View.VISIBLE
            setLayoutWidth(20.dp)
            setLayoutHeight(20.dp)
            setLayoutMargin(5.dp, 0, 0, 0)
        }
        binding.tvBankName.apply {
            text = bankName[position]
            // Under "ph", the text colour was already set above, so only the row background marks
            // the selection.
            if (position == selectedPosition) {
                if (ThemeManager.getThemeName() == "ph") {
                    binding.root.setBackgroundColorByName(addSkinColorSuffix("ph_main_tab_text_selected_opacity_20_night"))
                } else {
                    applySkinAccent()
                }
            }
            setLayoutMargin(4.dp, 0, 23.dp, 0)
            // The size is first converted to pixels and then applied as a raw pixel unit, so the
            // user's font scale is not applied again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp.toFloat())
        }
        return binding.root
    }
}
