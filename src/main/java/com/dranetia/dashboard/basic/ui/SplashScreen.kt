/*
 * Draws the splash logo and the address text, centred on the surface colour. A keyed effect waits
 * two seconds and then hands control back through onFinished, so what comes next is left to the
 * caller.
 */
package com.dranetia.dashboard.basic.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranetia.dashboard.basic.R
import kotlinx.coroutines.delay

/**
 * The logo and the app's web address on the splash colour. onFinished is called once, after a
 * fixed delay.
 */
@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Keyed on Unit, the effect starts once when the screen enters composition and is not
    // restarted by recomposition. If the screen leaves composition during the delay, the effect is
    // cancelled and onFinished is never called.
    LaunchedEffect(Unit) {
        // The delay is 2000 ms; the tests advance the clock by 2500 ms to get past it.
        delay(2000)
        onFinished()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.splash_logo),
            contentDescription = "Logo",
            modifier = Modifier.size(dimensionResource(R.dimen.splash_logo_size))
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.splash_url),
            color = colorResource(R.color.splash_url)
        )
    }
}
