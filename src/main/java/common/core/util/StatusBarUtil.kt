/*
 * ImmersionBar helpers: one pads a top view by the status bar height, the other sets dark or light
 * status-bar text and applies it with init().
 */
package common.core.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /**
     * 顶部栏让出状态栏的高度
     */
    fun fitTopView(activity: Activity, view: View) {
        ImmersionBar.setTitleBar(activity, view)
    }

    /**
     * dark 为 true 时状态栏字体为深色
     */
    fun setLightStatusBar(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
