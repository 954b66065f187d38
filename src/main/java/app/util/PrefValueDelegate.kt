package app.util

import android.content.Context
import android.content.SharedPreferences
import app.coroutines.JsonUtils
import app.registry.ThemeManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegator for read/write prop process, backed by [SharedPreferences]
 */
internal class PrefValueDelegate(
    private val name: String,
    private val classOfT: Class<*>,
    private val context: Context = ThemeManager.AppContextHolder.getAppContext(),
) : ReadWriteProperty<Any?, Any?> {
    /**
     * Getting instance of SharedPreferences.
     */
    private val prefs by lazy {
        context.getSharedPreferences("pref_static_value", 0)
    }

    /**
     * convert Flag to Any
     * @param flag The [String] prop name
     * @param type Type for the value should be cast as.
     */
    internal fun readValue(
        flag: String,
        type: Class<*>,
    ): Any? {
        return prefs.getString(flag, "")?.let {
            JsonUtils.fromJson(
                it,
                type,
            )
        }
    }

    /**
     * Write to SharedPreferences
     * @param flag Key prop name
     * @param o object for writing
     */
    internal fun writeValue(
        flag: String,
        o: Any?,
    ): Boolean {
        return prefs.edit().putString(flag, o?.let { JsonUtils.toJson(it, classOfT) }).commit()
    }

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): Any? {
        return readValue(name, classOfT)
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Any?,
    ) {
        writeValue(name, value)
    }
}
