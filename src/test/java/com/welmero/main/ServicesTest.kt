/*
 * Checks app-wide services after launchApp() from AppTest. The message dialog must show the given
 * string, or R.string.message when none is given. The agreement flag must start false and still
 * read true after a new launch and a recreate. Koin must build both view models, and the feedback
 * and main repositories must hold one shared data-source instance. The first loaded
 * main-dispatcher factory must queue work for the main looper, and the first loaded handler must
 * be a CoroutineExceptionHandler.
 */
package com.welmero.main

import android.os.Looper
import android.widget.TextView
import app.agreement.AgreementStore
import app.data.repository.MainRepository
import com.cs.wallpapers.duoduo.R
import com.dalranex.feedback.FeedbackViewModel
import com.dalranex.feedback.MainViewModel
import feedback.module.data.FeedbackRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import unnamed.ServiceProviders
import kotlin.coroutines.EmptyCoroutineContext

class ServicesTest : AppTest() {

    @Test
    fun messageDialogShowsTheGivenStringOrTheDefault() {
        val activity = launchApp()
        // Each pair is (resource given, resource expected on screen). The null case proves the
        // fallback to R.string.message.
        for ((resId, shown) in listOf(R.string.app_name to R.string.app_name, null to R.string.message)) {
            val dialog = MessageDialogFragment().apply { messageResId = resId }
            dialog.show(activity.supportFragmentManager, null)
            // Lets the pending show run, so requireView() has a view to read.
            idle()
            assertEquals(activity.getString(shown), dialog.requireView().findViewById<TextView>(R.id.tvMessage).text)
        }
    }

    @Test
    fun agreementIsFalseUntilSetAndKeptAfterRestart() {
        launchApp()
        assertFalse(AgreementStore.getAgreementStatus())
        AgreementStore.setAgreementStatus(true)
        // Reading true here means the flag outlived both a fresh launch and a rebuilt activity.
        launchApp().recreate()
        assertTrue(AgreementStore.getAgreementStatus())
    }

    @Test
    fun koinGivesViewModelsWhoseRepositoriesShareOneDataSource() {
        val activity = launchApp()
        assertNotNull(activity.getViewModel<MainViewModel>())
        assertNotNull(activity.getViewModel<FeedbackViewModel>())
        val koin = GlobalContext.get()
        // assertSame compares identity, so two equal but separate sources would fail.
        assertSame(koin.get<FeedbackRepository>().feedbackRemoteDataSource, koin.get<MainRepository>().dataSource)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun serviceProvidersGiveTheMainDispatcherAndPreHandler() {
        // Only the first factory the iterator yields is checked.
        val factory = ServiceProviders.loadMainDispatcherFactories().next() as MainDispatcherFactory
        var ranOn: Thread? = null
        factory.createDispatcher(emptyList()).dispatch(EmptyCoroutineContext) { ranOn = Thread.currentThread() }
        // Still null, so dispatch only queued the block and did not run it on the calling thread.
        assertNull(ranOn)
        idle()
        // After idle() the block has run, and it ran on the main looper's thread.
        assertSame(Looper.getMainLooper().thread, ranOn)
        assertTrue(ServiceProviders.loadExceptionHandlers().next() is CoroutineExceptionHandler)
    }
}
