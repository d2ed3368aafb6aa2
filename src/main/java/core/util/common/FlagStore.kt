/*
 * All flags share one "app_flags" preferences file, and unknown keys read as false.
 */
package core.util.common

import app.preferences.PreferenceStore

/**
 * 页面状态标记，默认 false
 */
object FlagStore {
    fun put(key: String, value: Boolean) {
        PreferenceStore.getInstance("app_flags").put(key, value)
    }

    fun get(key: String): Boolean = PreferenceStore.getInstance("app_flags").getBoolean(key, false)
}
