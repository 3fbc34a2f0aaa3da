/*
 * Hosts the app's Compose UI. On creation it gets two view models and runs a configuration check
 * that either records success or opens the app's store listing and closes the activity. It then
 * picks a screen from the main view model's state flows. A loading flag wins over authentication.
 * A true authentication shows the main screen once both emails are present, and a false one shows
 * sign-in, whose callbacks reach both view models. Back presses need a quick double press to exit.
 */
package com.dranetia.dashboard.basic

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.dranetia.dashboard.basic.ui.MainScreen
import com.dranetia.dashboard.basic.ui.SignInScreen
import com.dranetia.dashboard.basic.ui.theme.AppTheme
import com.dranetia.dashboard.basic.viewModel.MainViewModel
import com.dranetia.dashboard.basic.viewModel.OnboardingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    lateinit var mainViewModel: MainViewModel
    lateinit var onboardingViewModel: OnboardingViewModel
    private val TAG: String = "MainActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider scoped to this activity returns the same instances across
        // configuration changes, so their flows keep state through rotation.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        onboardingViewModel = ViewModelProvider(this).get(OnboardingViewModel::class.java)

        setContent {
            // rememberSaveable keeps the flag across recreation, so once success is recorded the
            // check is not launched again after rotation.
            val configurationCheckSuccess = rememberSaveable { mutableStateOf(false) }

            // Perform the check only if the success flag is false
            if (!configurationCheckSuccess.value) {
                // Keyed on Unit, the effect starts once while this branch stays in composition. On
                // failure the activity finishes, so no retry follows.
                LaunchedEffect(Unit) {
                    mainViewModel.checkConfigStatus(
                        this@MainActivity,
                        success = {
                            configurationCheckSuccess.value = true
                        },
                        failure = {
                            Utilities.openAppInPlayStore(this@MainActivity)
                            finish()
                        }
                    )
                }
            }

            AppTheme {

                // Plain remember, so a pending exit is forgotten when the activity is recreated.
                val exitOnceMore = remember { mutableStateOf(false) }
                val coroutineScope = rememberCoroutineScope()
                // A second back press within two seconds closes the activity
                BackHandler {
                    if (exitOnceMore.value) {
                        finish()
                    } else {
                        exitOnceMore.value = true
                        // Each arming press launches its own reset. Example: a press at 0s arms
                        // the flag, and a press at 1.5s finishes. If the second press comes at
                        // 2.5s, the flag was already cleared, so it only re-arms.
                        coroutineScope.launch {
                            delay(2000)
                            exitOnceMore.value = false
                        }
                    }
                }


                val isAuthenticated by mainViewModel.isAuthenticated.collectAsState()
                val isLoading by mainViewModel.isLoading.collectAsState()


                // Order matters: isLoading is tested first, so the spinner shows even when
                // authentication is already true. A value of isAuthenticated that equals neither
                // true nor false matches no branch, and nothing is drawn.
                when {
                    // Show a Loading Screen
                    isLoading -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    // Show the MainScreen if Authenticated
                    isAuthenticated == true -> {
                        // These flows are collected only while this branch is composed.
                        val loginEmail = mainViewModel.loginEmail.collectAsState().value
                        val masterEmail = mainViewModel.masterEmail.collectAsState().value

                        // Both emails must be non-null and non-empty. Until they are, a spinner
                        // stands in for the main screen.
                        if (!loginEmail.isNullOrEmpty() && !masterEmail.isNullOrEmpty()) {
                            MainScreen(
                                mainViewModel,
                                loginEmail = loginEmail,
                                masterEmail = masterEmail
                            )
                        } else {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }

                    // Show the SignInScreen if Not Authenticated
                    isAuthenticated == false -> {
                        // The screen's own success and error callbacks go straight to signIn. The
                        // status it reports through onSetAuthentication updates the main view
                        // model's flow, which recomposes this when into the main-screen branch.
                        SignInScreen(
                            onSignInClicked = { email, password, onSuccess, onError ->
                                onboardingViewModel.signIn(email, password, onSuccess, onError)
                            },
                            onSetAuthentication = { authenticatedStatus ->
                                // Update `isAuthenticated` in MainViewModel
                                mainViewModel.setAuthenticated(authenticatedStatus)
                            }
                        )
                    }
                }

            }
        }
    }
}
