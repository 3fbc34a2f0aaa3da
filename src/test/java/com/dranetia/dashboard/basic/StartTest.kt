/*
 * Checks the launch path: the splash hands over to MainActivity after its delay, MainActivity's
 * configuration check accepts this package and refuses another, and the store link carries this
 * build's id.
 */
package com.dranetia.dashboard.basic

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.dranetia.dashboard.basic.viewModel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun splashShowsAndThenOpensMainActivity() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash address text is on screen, and nothing has been started before the delay
        // ends.
        compose.onNodeWithText("cloud.backend.example").assertExists()
        assertNull(shadowOf(splash).nextStartedActivity)

        // 2500 ms passes the splash's 2000 ms delay.
        compose.mainClock.advanceTimeBy(2500)
        compose.waitForIdle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun configurationCheckPassesForThisBuild() {
        val main = startMain()
        compose.waitForIdle()
        // A passing check neither starts another activity nor finishes MainActivity.
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
    }

    @Test
    fun configurationCheckFailsForAnotherPackage() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Only the package name differs from the real application context.
        val other = object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.other"
        }
        var result = ""
        // The result is read right after the call, so the callback must run before
        // checkConfigStatus returns.
        MainViewModel(app).checkConfigStatus(other as Context, success = { result = "success" }, failure = { result = "failure" })
        assertEquals("failure", result)
    }

    @Test
    fun storePageOpensForThisApplication() {
        val main = startMain()
        Utilities.openAppInPlayStore(main)
        // Robolectric records the first start, which is the market intent, so the browser fallback
        // is not reached here.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.astanapos.dashboard", intent.dataString)
    }
}
