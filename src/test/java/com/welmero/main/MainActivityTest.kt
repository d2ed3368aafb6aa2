/*
 * Robolectric tests of the main screen: startup state, the four bottom tabs and the double back
 * press. Native graphics and a fixed xxhdpi device let start() render the real screen into a PNG
 * under target/screens.
 */
package com.welmero.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.appcore.startup.StartupManager
import com.cs.wallpapers.duoduo.R
import feedbackserver.FeedbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class MainActivityTest : AppTest() {

    /**
     * textColor and icon read a tab label's current colour and the resource id its image was
     * created from.
     */
    private fun MainActivity.textColor(id: Int) = findViewById<TextView>(id).currentTextColor
    private fun MainActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** Also the README's start command: the app with the feedback server running, saved as a picture. */
    @Test
    fun start() {
        // The server runs during launch and is stopped in finally even if an assertion fails.
        val server = FeedbackServer(FeedbackServer.PORT).start()
        try {
            val activity = launchApp()
            // The app opens on the home tab, coloured as selected, with startup initialisation
            // done.
            assertTrue(activity.homeFragment!!.isVisible)
            assertEquals(activity.getColor(R.color.colorAppBase), activity.textColor(R.id.tv_one))
            assertEquals(R.mipmap.ic_tab_home_sel, activity.icon(R.id.iv_one))
            assertTrue(StartupManager.getInstance().initialized)
            val flags = activity.window.decorView.systemUiVisibility
            // Dark status-bar text shows up as the light-status-bar flag on the decor view.
            assertTrue(flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)

            val root = activity.window.decorView
            // At xxhdpi (3 px per dp) the 360 x 640 dp screen is 1080 x 1920 px, so the decor view
            // is measured and laid out at exactly the bitmap's size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // mkdirs creates the output folder on the first run; later runs overwrite main.png.
            File("target/screens").mkdirs()
            File("target/screens/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            server.stop()
        }
    }

    @Test
    fun tabsShowTheirPageOnceAndRecolour() {
        val activity = launchApp()
        val grey = activity.getColor(R.color.colorTextGrey)
        val base = activity.getColor(R.color.colorAppBase)

        // Switching to the notes tab shows its fragment, hides home and swaps colour and icon
        // between the two tabs.
        tap(activity.findViewById(R.id.ll_two))
        val notes = activity.categoryFragment!!
        assertTrue(notes.isVisible)
        assertTrue(activity.homeFragment!!.isHidden)
        assertEquals(base, activity.textColor(R.id.tv_two))
        assertEquals(R.mipmap.ic_tab_note_sel, activity.icon(R.id.iv_two))
        assertEquals(grey, activity.textColor(R.id.tv_one))
        assertEquals(R.mipmap.ic_tab_home, activity.icon(R.id.iv_one))

        // Tapping the current tab again keeps the same fragment instance visible.
        tap(activity.findViewById(R.id.ll_two))
        assertSame(notes, activity.categoryFragment)
        assertTrue(notes.isVisible)

        tap(activity.findViewById(R.id.ll_three))
        assertTrue(activity.profileFragment!!.isVisible)
        assertTrue(notes.isHidden)
        assertEquals(R.mipmap.ic_tab_profile_sel, activity.icon(R.id.iv_three))
        assertEquals(R.mipmap.ic_tab_note, activity.icon(R.id.iv_two))

        tap(activity.findViewById(R.id.ll_four))
        assertTrue(activity.settingsFragment!!.isVisible)
        assertTrue(activity.profileFragment!!.isHidden)
        assertEquals(R.mipmap.ic_tab_settings_sel, activity.icon(R.id.iv_four))
        assertEquals(R.mipmap.ic_tab_profile, activity.icon(R.id.iv_three))

        tap(activity.findViewById(R.id.ll_one))
        assertTrue(activity.homeFragment!!.isVisible)
        assertTrue(activity.settingsFragment!!.isHidden)
        assertEquals(R.mipmap.ic_tab_home_sel, activity.icon(R.id.iv_one))
        assertEquals(R.mipmap.ic_tab_settings, activity.icon(R.id.iv_four))
        assertEquals(base, activity.textColor(R.id.tv_one))
        assertEquals(grey, activity.textColor(R.id.tv_four))

        // Returning to notes after a full round gives the same instance again.
        tap(activity.findViewById(R.id.ll_two))
        assertSame(notes, activity.categoryFragment)
        assertTrue(notes.isVisible)
        // Exactly four fragments in the content container show that each page was added once and
        // afterwards only shown or hidden.
        assertEquals(4, activity.supportFragmentManager.fragments.count { it.id == R.id.ff_main_activity_content })
    }

    @Test
    fun secondBackWithinTwoSecondsCloses() {
        val activity = launchApp()
        // The first press only shows the exit hint.
        activity.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A second press straight away finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAfterTwoSecondsAsksAgain() {
        val activity = launchApp()
        activity.onBackPressed()
        // Moving the first press 2500 ms into the past puts it outside the two-second window.
        activity.lastBackPressTime -= 2500
        // Clearing the toasts proves the second press showed the hint anew.
        ShadowToast.reset()
        activity.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // The late second press counts as a new first press, so the timestamp is set rather than
        // cleared.
        assertNotEquals(0L, activity.lastBackPressTime)
    }
}
