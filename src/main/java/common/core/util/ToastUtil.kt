/*
 * Shows a short toast on the application context, so no activity is needed.
 */
package common.core.util

import android.widget.Toast
import com.uyugjh.hjnkhj.DUODUODE

object ToastUtil {
    fun showToast(message: String?) {
        Toast.makeText(DUODUODE.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
