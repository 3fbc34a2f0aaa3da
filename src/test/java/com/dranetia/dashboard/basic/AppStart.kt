/*
 * Follows the launch path in order: splash, then sign-in, then the dashboard when credentials are
 * given. Each step waits for something the next screen shows and then saves a picture. A missing
 * outcome ends the run early with a message or a picture instead of a failure.
 */
package com.dranetia.dashboard.basic

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, not a test (its name keeps it out of the plain test run). Robolectric is the
 * Android host here: it creates the launcher activity as a device would, and this follows the app
 * from screen to screen, saving a picture of each under target/screens/. Given -Dlogin.user and
 * -Dlogin.password (with -Dapi.url pointing at the login backend), it also signs in.
 *   mvn -q test -Dtest=AppStart [-Dapi.url=http://127.0.0.1:8080/ -Dlogin.user=U -Dlogin.password=P]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Set before the first activity exists, so the dashboard's one-time network check sees a
        // connection.
        setInternet(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        save(splash, "1-splash")
        // Goes past the splash's 2000 ms delay, so its effect calls onFinished.
        compose.mainClock.advanceTimeBy(2500)
        var main = next(splash) ?: return println("The splash opened nothing.")
        // A text field appearing is taken to mean the sign-in screen is up.
        compose.waitUntil(10000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        save(main, "2-sign-in")

        val user = System.getProperty("login.user") ?: return
        compose.enterCredentials(user, System.getProperty("login.password", ""))
        compose.waitUntil(10000) {
            // Robolectric's paused main looper runs posted work only when it is idled, so idling
            // on each poll lets the login result reach the UI.
            shadowOf(Looper.getMainLooper()).idle()
            // Signed in, or the answer has come and the button takes clicks again.
            shadowOf(main).peekNextStartedActivity() != null ||
                compose.onAllNodes(hasText("Sign In") and hasClickAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.waitForIdle()
        // If no activity was started, the sign-in was refused, so the refusal screen is saved and
        // the run ends.
        main = next(main) ?: return save(main, "3-sign-in-refused")
        compose.waitForText("Sales")
        save(main, "3-dashboard")
        // Prints null when there is no WebView in the view tree, as on the offline page.
        println("The dashboard's WebView loads ${findWebView(main)?.let { shadowOf(it).lastLoadedUrl }}")
    }

    /** Creates the activity that [from] started, as the host would. */
    private fun next(from: Activity): Activity? =
        shadowOf(from).nextStartedActivity?.let { Robolectric.buildActivity(MainActivity::class.java, it).setup().get() }

    private fun save(activity: Activity, name: String) {
        compose.waitForIdle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        // PixelCopy reports through a handler on the main looper, so the looper is idled before
        // the bitmap is written.
        shadowOf(Looper.getMainLooper()).idle()
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}")
    }
}
