/*
 * Returns Settings.Secure ANDROID_ID, or an empty string when the system returns null.
 */
package common.core.util

import android.annotation.SuppressLint
import android.provider.Settings
import com.uyugjh.hjnkhj.DUODUODE

object DeviceInfo {
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String =
        Settings.Secure.getString(DUODUODE.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
