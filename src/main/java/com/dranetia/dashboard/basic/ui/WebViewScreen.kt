/*
 * Chooses between an embedded WebView for the given address and an offline page, based on a
 * network check. The check runs once when the screen first composes and again on each Retry click.
 * Its result lives in remembered state, so a network that drops or comes back later is only
 * noticed on Retry. When the state turns true, the offline column is replaced by a newly created
 * WebView.
 */
package com.dranetia.dashboard.basic.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dranetia.dashboard.basic.R

/**
 * Shows url inside the app. Without a network it shows the no-internet page instead, whose Retry
 * checks again.
 */
@Composable
fun WebViewScreen(url: String) {
    val context = LocalContext.current
    // Evaluated only on first composition; after that, the Retry button is the only thing that
    // changes it.
    var isOnline by remember { mutableStateOf(isNetworkAvailable(context)) }

    if (isOnline) {
        // The factory runs each time this branch enters composition, so the address is loaded then
        // and not on recomposition.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                WebView(it).apply {
                    // Pages that need scripts depend on this, since scripts are off by default in
                    // a WebView.
                    settings.javaScriptEnabled = true
                    // Links open in this WebView rather than in a browser.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            }
        )
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(R.drawable.ic_no_internet), contentDescription = null)
            Text(text = stringResource(R.string.webview_screen_no_internet), fontWeight = FontWeight.Bold)
            Text(text = stringResource(R.string.webview_screen_check_internet), textAlign = TextAlign.Center)
            Button(
                onClick = { isOnline = isNetworkAvailable(context) },
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.themeColor))
            ) {
                Text(text = stringResource(R.string.webview_screen_retry), color = Color.White)
            }
        }
    }
}

/**
 * Reports whether the active network says it offers internet; it does not test that the internet
 * can actually be reached. Null capabilities, as for a missing network, give false through the
 * null-safe call compared with true.
 */
private fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
