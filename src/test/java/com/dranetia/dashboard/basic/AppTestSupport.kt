/*
 * Helpers shared by the Robolectric tests: controlling the network, starting MainActivity with a
 * chosen stored session, and finding the sign-in fields and the dashboard WebView. startMain
 * writes the session before it builds the activity, so everything the activity reads at start
 * already holds it.
 */
package com.dranetia.dashboard.basic

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dranetia.dashboard.basic.data.SessionManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric's default network lacks the internet capability that a device's network has; this
 * gives it, or takes it away.
 */
fun setInternet(on: Boolean) {
    val connectivity = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork))
    if (on) capabilities.addCapability(NET_CAPABILITY_INTERNET) else capabilities.removeCapability(NET_CAPABILITY_INTERNET)
}

/** Starts MainActivity as the launcher's splash does, after saving (or clearing) the session. */
fun startMain(loginName: String? = null, masterName: String? = null, online: Boolean = true): MainActivity {
    // Called before the activity exists, because the dashboard reads the network state only once,
    // when it first composes.
    setInternet(online)
    val context = ApplicationProvider.getApplicationContext<Context>()
    runBlocking {
        // Cleared first so that only the names passed here are stored; a null name stays unset.
        SessionManager.clearSession(context)
        if (loginName != null) SessionManager.saveLoginEmail(context, loginName)
        if (masterName != null) SessionManager.saveMasterEmail(context, masterName)
    }
    // Builds MainActivity directly, skipping the splash and its delay.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * waitUntil throws ComposeTimeoutException if the text has not appeared within 5 s.
 */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(5000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Types into the sign-in screen's two fields and clicks Sign In. */
fun ComposeTestRule.enterCredentials(email: String, password: String) {
    // Relies on the email field being the first editable node and the password field the second.
    onAllNodes(hasSetTextAction())[0].performTextInput(email)
    onAllNodes(hasSetTextAction())[1].performTextInput(password)
    // onNode needs exactly one match, so the click fails if two nodes read Sign In and take
    // clicks.
    onNode(hasText("Sign In") and hasClickAction()).performClick()
}

fun findWebView(activity: Activity): WebView? {
    // Searches the view tree depth-first and returns the first WebView in child order, or null
    // when there is none, as on the offline page.
    fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    return find(activity.window.decorView)
}
