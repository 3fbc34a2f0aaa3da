/*
 * Shows the signed-in email above a full-width Sign out button, and feeds the sign-out result back
 * into the screen. On success, control passes to the view model's auth check, which decides the
 * next screen. An error arrives as a string resource id and is shown in a snackbar. The snackbar
 * state and the coroutine scope belong to this composition, so the error path only shows anything
 * while the screen is still composed.
 */
package com.dranetia.dashboard.basic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dranetia.dashboard.basic.R
import com.dranetia.dashboard.basic.viewModel.MainViewModel
import kotlinx.coroutines.launch

/**
 * The signed-in user and the Sign out button. Its composable lambdas are the ones held in
 * ComposableSingletons.SettingsScreenKt, so every lambda written here captures state.
 */
@Composable
fun SettingsScreen(loginEmail: String, mainViewModel: MainViewModel) {
    val context = LocalContext.current
    // remember keeps one host across recompositions; a new host on each recomposition would drop a
    // snackbar that is already queued.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed, so it needs a coroutine scope; this
    // scope is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState, snackbar = ComposableSingletons.SettingsScreenKt.snackbar)
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(text = loginEmail)
            Button(
                onClick = {
                    mainViewModel.signOut(
                        onSuccess = {
                            // Reading the cleared session again brings back the sign-in screen.
                            mainViewModel.checkAuthStatusManually()
                        },
                        onError = { messageResId ->
                            coroutineScope.launch {
                                // The resource id is resolved here with the current context, so
                                // the message follows the device language.
                                snackbarHostState.showSnackbar(context.getString(messageResId))
                            }
                        }
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.themeColor)),
                content = ComposableSingletons.SettingsScreenKt.signOutLabel
            )
        }
    }
}
