/*
 * Reads this package's version name, returning an empty string when none is set.
 */
package common.core.util

import com.uyugjh.hjnkhj.DUODUODE

object AppInfo {
    fun getVersionName(): String {
        val context = DUODUODE.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
