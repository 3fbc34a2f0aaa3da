/*
 * Drives the sign-in screen against a local MockWebServer, whose address reaches the app through
 * the api.url system property. Each test queues the server's reply, types credentials, and checks
 * what the app shows, stores or sends. JUnit creates a new instance for every test, and with it a
 * new server.
 */
package com.dranetia.dashboard.basic

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dranetia.dashboard.basic.data.SessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = MockWebServer()

    @Before
    fun pointApiAtServer() {
        server.start()
        // The server picks a free port, so its base address is only known after start.
        System.setProperty("api.url", server.url("/").toString())
    }

    @After
    fun stopServer() {
        // Cleared so that a later test does not point the app at this stopped server.
        System.clearProperty("api.url")
        server.shutdown()
    }

    private fun signIn(email: String, password: String): MainActivity {
        val main = startMain()
        compose.waitForText("Email")
        compose.enterCredentials(email, password)
        return main
    }

    @Test
    fun savedSessionShowsDashboardAndNoneShowsSignIn() {
        startMain("clerk@shop", "owner@shop")
        compose.waitForText("Sales")
        compose.onNodeWithText("Email").assertDoesNotExist()

        // A second startMain clears the session, so the new activity shows sign-in.
        startMain()
        compose.waitForText("Email")
    }

    @Test
    fun goodCredentialsSaveTheNamesAndOpenTheDashboard() {
        server.enqueue(MockResponse().setBody(
            """{"status":"SUCCESS","result":{"Status":1,"login_username":"clerk@shop","master_username":"owner@shop"}}"""))
        val main = signIn("clerk@shop", "secret")
        // The main looper runs posted work only when idled, so it is idled on each poll until the
        // app starts an activity.
        compose.waitUntil(5000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(main).peekNextStartedActivity() != null
        }

        // A successful sign-in starts MainActivity again instead of swapping the screen in place.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        runBlocking {
            assertEquals("clerk@shop", SessionManager.getLoginEmail(context).first())
            assertEquals("owner@shop", SessionManager.getMasterEmail(context).first())
        }
        // The form is URL-encoded, so '@' in the name becomes %40, and the four fields are sent in
        // this order.
        assertEquals(
            "action=LOGIN_AUTH&login_username=clerk%40shop&login_password=secret&send_app_module_data=1",
            server.takeRequest().body.readUtf8()
        )
    }

    @Test
    fun refusedLoginShowsInvalidCredentials() {
        // A 200 reply whose status is FAILED counts as refused credentials, and the app's own
        // message is expected, not the server's error text.
        server.enqueue(MockResponse().setBody("""{"status":"FAILED","error":"bad password"}"""))
        signIn("clerk@shop", "wrong")
        compose.waitForText("Invalid email or password")
    }

    @Test
    fun httpErrorShowsCheckInternet() {
        // An HTTP error status gives the same message as a dropped connection, not the
        // invalid-credentials message.
        server.enqueue(MockResponse().setResponseCode(500))
        signIn("clerk@shop", "secret")
        compose.waitForText("Could not reach the server. Please check your internet connection.")
    }

    @Test
    fun unreachableServerShowsCheckInternet() {
        // The server closes the connection as soon as it opens, so no response arrives at all.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        signIn("clerk@shop", "secret")
        compose.waitForText("Could not reach the server. Please check your internet connection.")
    }

    @Test
    fun blankEmailIsFlaggedAndNothingIsSent() {
        val main = signIn("", "secret")
        compose.onNodeWithText("Please enter your email").assertExists()
        // Validation happens before any request is made: the server received nothing and no
        // activity was started.
        assertEquals(0, server.requestCount)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun eyeIconShowsAndHidesThePassword() {
        startMain()
        compose.waitForText("Email")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret")
        // While the field is masked, no node's text reads secret; the toggle flips this both ways.
        compose.onNodeWithText("secret").assertDoesNotExist()
        compose.onNodeWithContentDescription("Toggle password visibility").performClick()
        compose.onNodeWithText("secret").assertExists()
        compose.onNodeWithContentDescription("Toggle password visibility").performClick()
        compose.onNodeWithText("secret").assertDoesNotExist()
    }
}
