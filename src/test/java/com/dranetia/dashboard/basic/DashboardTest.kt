/*
 * Checks the signed-in dashboard: the URL each tab loads and how it is encoded, the offline page,
 * pressing Back twice to exit, and sign-out. Each test starts with a saved session and waits for
 * the Sales label.
 */
package com.dranetia.dashboard.basic

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dranetia.dashboard.basic.data.SessionManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The default names give a stored login, so the app opens straight on the dashboard.
     */
    private fun openDashboard(loginName: String = "clerk@shop", masterName: String = "owner@shop", online: Boolean = true): MainActivity {
        val main = startMain(loginName, masterName, online)
        compose.waitForText("Sales")
        return main
    }

    /**
     * Builds the expected page address. The names are passed already percent-encoded, so '@' is
     * %40. The date is today in year-month-day order, formatted with Locale.US so its digits are
     * ASCII whatever the device locale.
     */
    private fun pageUrl(page: Int, master: String = "owner%40shop", login: String = "clerk%40shop"): String {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        return "https://cloud.backend.example/dashboard/$page?master_username=$master&DeviceCurrentDate=$today&user_name=$login"
    }

    @Test
    fun tabsLoadTheirPagesAndTitles() {
        val main = openDashboard()
        assertEquals(pageUrl(1), shadowOf(findWebView(main)).lastLoadedUrl)

        // 'Items' may match more than one node, so onLast picks one. After the click, two nodes
        // carry 'Items' and only one carries 'Sales', which shows the page title changed along
        // with the tab.
        compose.onAllNodesWithText("Items").onLast().performClick()
        compose.onAllNodesWithText("Items").assertCountEquals(2)
        compose.onAllNodesWithText("Sales").assertCountEquals(1)
        assertEquals(pageUrl(2), shadowOf(findWebView(main)).lastLoadedUrl)
    }

    /**
     * Runs under the Persian locale, whose default formatting uses Persian digits. '+' must become
     * %2B and '&' must become %26, or they would be read as a space and as the start of a new
     * parameter.
     */
    @Test
    @Config(qualifiers = "fa")
    fun pageUrlEncodesTheEmailsAndDatesInAsciiDigits() {
        val main = openDashboard("clerk+1@shop", "owner&co@shop")
        assertEquals(pageUrl(1, "owner%26co%40shop", "clerk%2B1%40shop"), shadowOf(findWebView(main)).lastLoadedUrl)
    }

    @Test
    fun offlinePageRetriesOnceTheNetworkIsBack() {
        val main = openDashboard(online = false)
        compose.onNodeWithText("No internet connection").assertExists()
        assertNull(findWebView(main))

        // Clicking Retry while still offline keeps the offline page.
        compose.onNodeWithText("Retry").performClick()
        compose.onNodeWithText("No internet connection").assertExists()

        setInternet(true)
        compose.onNodeWithText("Retry").performClick()
        compose.onNodeWithText("No internet connection").assertDoesNotExist()
        assertEquals(pageUrl(1), shadowOf(findWebView(main)).lastLoadedUrl)
    }

    @Test
    fun secondBackWithinTwoSecondsCloses() {
        val main = openDashboard()
        main.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertFalse(main.isFinishing)

        // This press comes 2.5 s after the first, more than two seconds later, so it counts as a
        // new first press.
        compose.mainClock.advanceTimeBy(2500)
        main.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertFalse(main.isFinishing)

        // This press comes 1 s after the second, within two seconds, so it finishes the activity.
        compose.mainClock.advanceTimeBy(1000)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun signOutClearsTheSessionAndShowsSignIn() {
        openDashboard()
        compose.onAllNodesWithText("Settings").onLast().performClick()
        compose.onNodeWithText("Sign out").performClick()
        compose.waitForText("Email")
        // Confirms that the stored login email is gone, not only that the screen changed.
        runBlocking { assertNull(SessionManager.getLoginEmail(context).first()) }
    }
}
