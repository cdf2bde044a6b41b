/*
 * Checks PermissionHelper.request against the home activity. When the permission is already
 * granted, the action runs at once and no toast appears. Otherwise the helper shows the given
 * message as a toast and requests the permission, and the action runs only after an answer that
 * grants it. requestAndAnswer plays the system's part by passing the recorded request code back to
 * onRequestPermissionsResult.
 */
package com.zenreria.zdzq

import android.Manifest
import android.content.pm.PackageManager
import com.zenreria.zdzq.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import permission.PermissionHelper

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Counts the runs of the action passed to request.
     */
    private var runs = 0

    private fun requestAndAnswer(result: Int) {
        PermissionHelper.request(activity, "需要存储权限", { runs++ }, permission)
        assertEquals("需要存储权限", ShadowToast.getTextOfLatestToast())
        // Robolectric records the activity's last requestPermissions call here, with its request
        // code and permission names.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(permission), asked.requestedPermissions.toList())
        // Passing back the same request code is what lets the helper match this answer to its
        // request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
    }

    @Test
    fun grantedRunsAtOnce() {
        // Marks the permission as granted for the application, so the helper finds it granted
        // before asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        PermissionHelper.request(activity, "需要存储权限", { runs++ }, permission)
        assertEquals(1, runs)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun askedPermissionRunsOnlyWhenTheAnswerGrantsIt() {
        requestAndAnswer(PackageManager.PERMISSION_DENIED)
        assertEquals(0, runs)
        // After the grant runs is 1, not 2, so the denied request left no action that ran later.
        requestAndAnswer(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, runs)
    }
}
