/*
 * Robolectric tests of the permission flow as the main activity runs it. Each test launches the
 * app and triggers a request. It then answers the system permission screen or sets the
 * all-files-access switch and taps the dialogs. Finally it checks which dialogs show, which
 * activity started and how often the success callback ran.
 */
package app.agreement

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.TypedValue
import android.widget.TextView
import app.dialogs.PermissionTipDialog
import app.dialogs.RationaleDialog
import app.dialogs.StoragePermissionDialog
import com.cs.wallpapers.duoduo.R
import com.welmero.main.AppTest
import com.welmero.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

class PermissionsTest : AppTest() {
    private var granted = 0

    /**
     * Grants at the application level, so later checks see the permissions without any request
     * being shown.
     */
    private fun grant(vararg permissions: String) =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** The system's permission screen answers the last request. */
    private fun MainActivity.answer(result: Int) {
        val request = shadowOf(this).nextStartedActivityForResult.intent
        // Echoes the requested names back with one result per name; two names with
        // PERMISSION_DENIED give two -1 values.
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
        // Idling lets the result callback, and any dialog it opens, run before the test asserts.
        idle()
    }

    private fun MainActivity.request(requestCode: Int = 1) = checkNewPermission(requestCode, STORAGE_PERMISSIONS) { granted++ }

    @Test
    fun grantedAlreadyCallsBackWithoutDialog() {
        grant(*STORAGE_PERMISSIONS)
        launchApp().request()
        assertEquals(1, granted)
        // No dialog of any kind was created when nothing needed asking.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun grantedOnRequestClosesTheDialogAndCallsBack() {
        val activity = launchApp()
        activity.request()
        // While the system screen is up, the tip dialog shows and the callback has not run.
        val top = ShadowDialog.getLatestDialog() as PermissionTipDialog
        assertTrue(top.isShowing)
        assertEquals(0, granted)
        // Granting closes the tip and reports success exactly once.
        activity.answer(PackageManager.PERMISSION_GRANTED)
        assertFalse(top.isShowing)
        assertEquals(1, granted)
    }

    @Test
    fun refusalShowsRationaleWhoseCancelClosesBothAndConfirmOpensSettings() {
        val activity = launchApp()
        activity.request()
        val top = ShadowDialog.getLatestDialog()
        activity.answer(PackageManager.PERMISSION_DENIED)
        val rationale = ShadowDialog.getLatestDialog() as RationaleDialog
        tap(rationale.findViewById(R.id.tv_cancel))
        // Cancel must close both the rationale and the earlier tip.
        assertFalse(rationale.isShowing || top.isShowing)

        // A second round checks confirm, which opens this app's details page in system settings,
        // addressed by a package: URI.
        activity.request()
        activity.answer(PackageManager.PERMISSION_DENIED)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.cs.wallpapers.duoduo", settings.dataString)
        assertEquals(0, granted)
    }

    /** The device's "all files access" switch for this app. */
    private fun allFilesAccess(mode: Int) {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("sdcard")
        // mode is an AppOpsManager mode such as MODE_ALLOWED or MODE_ERRORED, stored for this
        // app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    @Test
    fun storageAsksForAllFilesAccessUnlessItIsThere() {
        val activity = launchApp()
        // Without all-files access, a nonzero request code leads to the storage dialog rather than
        // a runtime request.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        activity.requestStoragePermissions(7, STORAGE_PERMISSIONS) { granted++ }
        val dialog = ShadowDialog.getLatestDialog() as StoragePermissionDialog
        tap(dialog.findViewById(R.id.tv_confirm))
        // Confirm opens the all-files-access settings screen for a result, carrying the caller's
        // request code 7.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, started.intent.action)
        assertEquals(7, started.requestCode)
        assertEquals(0, granted)

        // Once access is allowed, the same call reports success immediately, with no answer needed
        // from the test.
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        activity.requestStoragePermissions(7, STORAGE_PERMISSIONS) { granted++ }
        assertEquals(1, granted)
    }

    @Test
    fun storageWithRequestCodeZeroAsksAtRuntime() {
        val activity = launchApp()
        // Request code 0 takes the runtime route: the tip shows and exactly the storage
        // permissions are requested, in order.
        activity.requestStoragePermissions(0, STORAGE_PERMISSIONS) { granted++ }
        val top = ShadowDialog.getLatestDialog() as PermissionTipDialog
        assertEquals(STORAGE_PERMISSIONS.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        activity.answer(PackageManager.PERMISSION_DENIED)
        val rationale = ShadowDialog.getLatestDialog() as RationaleDialog
        tap(rationale.findViewById(R.id.tv_cancel))
        assertFalse(top.isShowing)

        // The granted second attempt reports success once; the refused first attempt never
        // counted.
        activity.requestStoragePermissions(0, STORAGE_PERMISSIONS) { granted++ }
        activity.answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, granted)
    }

    @Test
    fun helpers() {
        val activity = launchApp()
        val tab = activity.findViewById<TextView>(R.id.tv_one)
        assertEquals(activity.getColor(R.color.colorTextGrey), tab.getViewColor(R.color.colorTextGrey))
        var clicked: TextView? = null
        // setClickAction runs its lambda with the clicked view as receiver, so this is the tab
        // itself.
        tab.setClickAction { clicked = this }
        tab.performClick()
        assertSame(tab, clicked)
        // With no names the check passes vacuously, while the storage permissions start ungranted.
        assertTrue(arePermissionsGranted())
        assertFalse(arePermissionsGranted(*STORAGE_PERMISSIONS))
        // Resolving colorPrimary in the activity theme yields the resource id, not the colour
        // value.
        assertEquals(R.color.colorAppBase, TypedValue().resolveThemeAttribute(android.R.attr.colorPrimary, activity.theme))
    }
}
