/*
 * Wraps SharedPreferences by name: getInstance opens the private file for that name on the
 * application context, put writes a boolean with apply(), and getBoolean returns def when the key
 * is absent.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import com.uyugjh.hjnkhj.DUODUODE

/**
 * 按名称存取的本地配置
 */
class PreferenceStore private constructor(private val preferences: SharedPreferences) {

    fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean = preferences.getBoolean(key, def)

    companion object {
        fun getInstance(name: String): PreferenceStore =
            PreferenceStore(DUODUODE.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
