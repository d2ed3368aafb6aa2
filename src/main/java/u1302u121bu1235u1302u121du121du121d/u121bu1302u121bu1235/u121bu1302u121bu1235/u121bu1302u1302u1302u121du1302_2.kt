package u1302u121bu1235u1302u121du121du121d.u121bu1302u121bu1235.u121bu1302u121bu1235

import android.widget.TextView

object u121bu1302u1302u1302u121du1302_2 {
    /**
     * 设置选项文字颜色
     */
    fun ማጂማስ(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}
