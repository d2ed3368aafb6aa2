/*
 * Robolectric tests of the feedback screen, opened the way a user opens it from the Settings tab.
 * Tests that submit run a local FeedbackServer, whose received list holds each JSON body it got.
 * They poll with waitFor because the real HTTP round trip takes wall-clock time. @After stops
 * whichever server a test started.
 */
package com.welmero.fgvhfd.feedback

import android.content.ClipboardManager
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.cs.wallpapers.duoduo.R
import com.data.model.FeedbackRequest
import com.data.model.Resource
import com.welmero.main.AppTest
import com.welmero.main.MainActivity
import feedback.module.data.FeedbackRemoteDataSource
import feedbackserver.FeedbackServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class FeedbackActivityTest : AppTest() {
    private var server: FeedbackServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Remembers the instance so stopServer can stop it even when an assertion fails.
     */
    private fun startServer() = FeedbackServer(FeedbackServer.PORT).start().also { server = it }

    /** The Settings tab, then its entry, as a user opens the screen. */
    private fun MainActivity.openFeedback(): FeedbackActivity {
        tap(findViewById(R.id.ll_four))
        tap(findViewById(R.id.tv_feedback))
        // The settings entry only starts an intent, so the test builds that activity itself.
        return start(shadowOf(this).nextStartedActivity) as FeedbackActivity
    }

    private fun FeedbackActivity.type(content: String, contact: String) {
        findViewById<EditText>(R.id.et_idea).setText(content)
        findViewById<EditText>(R.id.et_phone).setText(contact)
    }

    @Test
    fun eachTypeReachesTheServerAndItsAnswerClosesTheScreen() {
        val received = startServer().received
        val main = launchApp()
        // Each option maps to the feedbackType the server must receive: 1, 2, 3, and 99 for the
        // last.
        for ((option, type) in listOf(R.id.rb_jy to 1, R.id.rb_ts to 2, R.id.rb_gz to 3, R.id.rb_qt to 99)) {
            val screen = main.openFeedback()
            // The spaces around the content must be trimmed before sending.
            screen.type(" 图片加载太慢 ", "13800000000")
            tap(screen.findViewById(option))
            tap(screen.findViewById(R.id.tv_commit))
            // Success finishes the screen; waiting up to ten seconds covers the network round
            // trip.
            assertTrue(waitFor(10_000) { screen.isFinishing })
            val sent = received.last()
            assertEquals("图片加载太慢", sent["content"].asString)
            assertEquals("13800000000", sent["contactInformation"].asString)
            assertEquals(type, sent["feedbackType"].asInt)
            // The app fills in the source and version fields; the user does not type them.
            assertEquals("bzddt", sent["appSource"].asString)
            assertEquals("1.0", sent["appVersion"].asString)
            // The success toast names the chosen option's label and the trimmed content.
            assertEquals(ShadowToast.getTextOfLatestToast(), "已收到您的" + screen.findViewById<TextView>(option).text + "：图片加载太慢")
        }
        assertEquals(4, received.size)
    }

    @Test
    fun invalidInputToastsAndSendsNothing() {
        val received = startServer().received
        val screen = launchApp().openFeedback()
        // A ten-digit contact fails the phone check.
        screen.type("图片加载太慢", "1380000000")
        tap(screen.findViewById(R.id.tv_commit))
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Content made only of spaces and a newline counts as empty.
        screen.type(" \n ", "13800000000")
        tap(screen.findViewById(R.id.tv_commit))
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // 200 characters trip the length limit while typing, with no submit tap.
        screen.type("长".repeat(200), "13800000000")
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
        // Half a second without finishing, and an empty received list, show that no invalid
        // attempt was sent.
        assertFalse(waitFor(500) { screen.isFinishing })
        assertTrue(received.isEmpty())
    }

    @Test
    fun withoutServerTheScreenStaysOpen() {
        val screen = launchApp().openFeedback()
        screen.type("图片加载太慢", "13800000000")
        tap(screen.findViewById(R.id.tv_commit))
        assertFalse(waitFor(1500) { screen.isFinishing })
    }

    @Test
    fun serverRefusalIsAnError() {
        startServer()
        // Calls the data source directly with an all-null request; the server's refusal must come
        // back as Resource.Error, not as a thrown exception.
        val result = runBlocking { FeedbackRemoteDataSource().feedback(FeedbackRequest()) }
        assertTrue((result as Resource.Error).exception.message!!.endsWith("content is empty"))
    }

    @Test
    fun chosenTypeTakesTheCheckedColour() {
        val screen = launchApp().openFeedback()
        tap(screen.findViewById(R.id.rb_gz))
        val colours = listOf(R.id.rb_jy, R.id.rb_ts, R.id.rb_gz, R.id.rb_qt).map { screen.findViewById<TextView>(it).currentTextColor }
        val (checked, plain) = screen.getColor(R.color.colorAppBase) to screen.getColor(R.color.colorTextGrey)
        // Only the tapped option takes the base colour; the rest stay grey.
        assertEquals(listOf(plain, plain, checked, plain), colours)
    }

    @Test
    fun contactDialogCopiesTheNumberAndCloses() {
        val screen = launchApp().openFeedback()
        tap(screen.findViewById(R.id.tv_lxkf))
        val dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById(R.id.tv_copy))
        val clipboard = screen.getSystemService(ClipboardManager::class.java)
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        tap(dialog.findViewById(R.id.tv_close))
        assertFalse(dialog.isShowing)
        tap(screen.findViewById(R.id.tv_lxkf))
        // Tapping the entry again shows the same dialog instance.
        assertTrue(dialog.isShowing)
        // A touch outside the dialog also dismisses it.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        assertFalse(dialog.isShowing)
        tap(screen.findViewById(R.id.iv_back))
        assertTrue(screen.isFinishing)
    }
}
