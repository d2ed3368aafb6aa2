/*
 * Base for Robolectric tests that drive the real app. launchApp resolves the launcher intent, and
 * start builds the named activity through setup(). tap clicks and then idles, and waitFor polls
 * for a condition. stopApp tears Koin down after each test.
 */
package com.welmero.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher does: the manifest's Application (which starts Koin), then the
 * launcher activity.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @After
    fun stopApp() {
        // Each test's Application calls startKoin again, which fails while an earlier global Koin
        // is still running.
        stopKoin()
    }

    fun launchApp(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent) as MainActivity
    }

    /** Starts the activity an intent names, as the system would. */
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun tap(view: View) {
        view.performClick()
        idle()
    }

    /** Runs the main looper until done() or timeoutMs; the result of done(). */
    fun waitFor(timeoutMs: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        // Idles, then sleeps 20 ms so other threads can progress; a 500 ms timeout gives about 25
        // rounds.
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // Checked once more so that a condition met right at the deadline still counts.
        return done()
    }
}
