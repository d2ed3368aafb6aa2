/*
 * Hosts four tab pages (home, NoteListFragment, profile, settings) in the single container
 * ff_main_activity_content and switches between them with a bottom bar of four LinearLayouts.
 * initView creates the home fragment and adds it with showHomeTab. Each tab click then runs one
 * transaction: it hides every fragment created so far, resets all tab styles, adds the chosen
 * fragment on its first visit or shows the existing one, and marks that tab selected. The tabs'
 * selected flag is the only record of the current page. The back button must be pressed twice
 * within two seconds to finish.
 */
package com.welmero.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.cs.wallpapers.duoduo.R
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.appcore.startup.StartupManager
import com.welmero.main.category.NoteListFragment
import com.wallpaper.main.base.BaseActivity
import com.wallpaper.main.profile.ProfileFragment
import com.wallpaper.main.home.HomeFragment
import com.wallpaper.main.settings.SettingsFragment

class MainActivity : BaseActivity() {

    /**
     * Each fragment field stays null until its tab is first opened, and the instance is then kept
     * and reused through hide/show rather than recreated; initView sets homeFragment.
     */
    var homeFragment: HomeFragment? = null
    var categoryFragment: NoteListFragment? = null
    var profileFragment: ProfileFragment? = null
    var settingsFragment: SettingsFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
     * first press always show it.
     */
    var lastBackPressTime: Long = 0


    /**
     * Because super is not called, the base implementation never writes view or fragment state
     * into outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存页面状态
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: with lastBackPressTime 10000, a press at 11500 (gap 1500) finishes, but a press
        // at 12500 (gap 2500) shows the toast again and restarts the window; a gap of exactly 2000
        // finishes.
        if (currentTime - lastBackPressTime > 2000) {
            // 首次按下返回键或超过2秒
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // 第二次按下返回键在2秒内
            finish()
        }
    }

    /**
     * 显示首页
     */
    fun showHomeTab() {
        // 默认显示首页
        ImmersionBar.with(this)
            .statusBarDarkFont(true) // 设置状态栏为深色（字体为黑色）
            .init()
        // This requires homeFragment to be non-null, as initView ensures. It neither hides other
        // fragments nor calls resetTabs.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.ff_main_activity_content, homeFragment!!).commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorAppBase))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_tab_home_sel)
        // Marking ll_one selected makes a later tap on the home tab return early in its click
        // handler.
        findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        StartupManager.getInstance().initialize()
        // 默认显示首页
        showHomeTab()



        // 注册每个 LinearLayout 的点击事件监听
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // The selected flag is the only record of the current tab, so re-tapping it returns
            // before any transaction is built.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return@setOnClickListener
            }
            // All hides plus the add or show go into this one transaction, so the switch is
            // applied together when commit runs at the end.
            val transaction = supportFragmentManager.beginTransaction()

            // 隐藏当前显示的 Fragment
            hideAllFragments(transaction)

            // 恢复默认样式

            resetTabs()
            // Only the home tab reports an analytics event when it is switched to.
            MobclickAgent.onEvent(this, "home")
            ImmersionBar.with(this)
                .statusBarDarkFont(true) // 设置状态栏为深色（字体为黑色）
                .init()
            // homeFragment is normally already set by initView, so this usually shows the instance
            // hidden by hideAllFragments; the add only runs if it is null.
            if (homeFragment == null) {
                homeFragment = HomeFragment()
                transaction.add(R.id.ff_main_activity_content, homeFragment!!)
            } else {
                // 如果 Fragment 已经存在，则直接显示
                transaction.show(homeFragment!!)
            }
            // 更新 LinearLayout 的样式为选中状态
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorAppBase))
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_tab_home_sel)
            findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
            // Commit comes last so that hide and show are applied together after the tab styles
            // have been updated.
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()

            // 隐藏当前显示的 Fragment
            hideAllFragments(transaction)

            // 恢复默认样式
            resetTabs()
            ImmersionBar.with(this)
                .statusBarDarkFont(true) // 设置状态栏为深色（字体为黑色）
                .init()
            // The first visit creates and adds the note list; later visits show the same instance,
            // keeping its state between switches.
            if (categoryFragment == null) {
                categoryFragment = NoteListFragment()
                transaction.add(R.id.ff_main_activity_content, categoryFragment!!)
            } else {
                // 如果 Fragment 已经存在，则直接显示
                transaction.show(categoryFragment!!)
            }
            // 更新 LinearLayout 的样式为选中状态
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorAppBase))
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_tab_note_sel)
            findViewById<LinearLayout>(R.id.ll_two).setSelected(true)
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()

            // 隐藏当前显示的 Fragment
            hideAllFragments(transaction)

            // 恢复默认样式
            resetTabs()
            ImmersionBar.with(this)
                .statusBarDarkFont(true) // 设置状态栏为深色（字体为黑色）
                .init()
            // The profile page is created lazily on its first selection, in the same way as the
            // other tabs.
            if (profileFragment == null) {
                profileFragment = ProfileFragment()
                transaction.add(R.id.ff_main_activity_content, profileFragment!!)
            } else {
                // 如果 Fragment 已经存在，则直接显示
                transaction.show(profileFragment!!)
            }
            // 更新 LinearLayout 的样式为选中状态
            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorAppBase))
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_tab_profile_sel)
            findViewById<LinearLayout>(R.id.ll_three).setSelected(true)
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()

            // 隐藏当前显示的 Fragment
            hideAllFragments(transaction)

            // 恢复默认样式
            resetTabs()
            ImmersionBar.with(this)
                .statusBarDarkFont(true) // 设置状态栏为深色（字体为黑色）
                .init()
            // The settings page is created lazily on its first selection, in the same way as the
            // other tabs.
            if (settingsFragment == null) {
                settingsFragment = SettingsFragment()
                transaction.add(R.id.ff_main_activity_content, settingsFragment!!)
            } else {
                // 如果 Fragment 已经存在，则直接显示
                transaction.show(settingsFragment!!)
            }
            // 更新 LinearLayout 的样式为选中状态
            findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorAppBase))
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.ic_tab_settings_sel)
            findViewById<LinearLayout>(R.id.ll_four).setSelected(true)
            transaction.commit()
        }
    }

    /**
     * 遍历每个 LinearLayout 设置样式
     */
    fun resetTabs() {

        // All four tabs are cleared here, so callers must call this before styling the chosen tab,
        // or its selected look would be overwritten.
        findViewById<LinearLayout>(R.id.ll_one).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_two).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_three).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_four).setSelected(false)

        // 更新 LinearLayout 的样式为未选中状态
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorTextGrey))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorTextGrey))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorTextGrey))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorTextGrey))

        // 更新 LinearLayout 的样式为未选中状态
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_tab_home)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_tab_note)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_tab_profile)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.ic_tab_settings)
    }

    /**
     * 隐藏所有的 Fragment
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        // Only fragments that already exist are hidden. Hiding the one about to be shown is
        // harmless, because the later show in the same transaction runs after it.
        homeFragment?.let { transaction.hide(it) }
        categoryFragment?.let { transaction.hide(it) }
        profileFragment?.let { transaction.hide(it) }
        settingsFragment?.let { transaction.hide(it) }
    }

    /**
     * Empty; all setup happens in initView.
     */
    override fun initData() {}


}
