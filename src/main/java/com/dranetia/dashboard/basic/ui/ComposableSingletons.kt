/*
 * Supplies two composable lambdas for the settings screen: a snackbar body that draws the message
 * of a SnackbarData, and a bold text label written as a RowScope extension, so it fits slots such
 * as a button's content. Both are held as vals inside nested objects, so each lambda is created
 * once when its object initialises and is then shared by every caller.
 */
package com.dranetia.dashboard.basic.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dranetia.dashboard.basic.R

/**
 * Holds the composable lambdas of the settings screen: the snackbar content (snackbar)
 * and the sign-out button content (signOutLabel).
 */
internal object ComposableSingletons {

    /**
     * Groups the lambdas by screen, so callers reach them as
     * ComposableSingletons.SettingsScreenKt.snackbar or
     * ComposableSingletons.SettingsScreenKt.signOutLabel.
     */
    internal object SettingsScreenKt {

        /**
         * Snackbar content.
         *
         * - **snackbar** shows the snackbar message centred in white on a dark rounded surface.
         */
        internal val snackbar: (@Composable (SnackbarData) -> Unit) = { data ->
            Surface(
                modifier = Modifier.wrapContentWidth().padding(vertical = 12.dp),
                shape = RoundedCornerShape(10.dp),
                color = Color(0xFF363B4B),
                shadowElevation = 6.dp
            ) {
                // The Box sizes itself to the text and centres it, and its vertical padding adds
                // space inside the rounded background, above and below the message. The matching
                // padding on the Surface modifier sits outside that background instead.
                Box(
                    modifier = Modifier.wrapContentWidth().padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Only visuals.message is drawn, so an action label or dismiss action carried
                    // by the SnackbarData gets no visible control. The horizontal padding comes
                    // from a dimension resource, so it can change with the device configuration
                    // without code changes.
                    Text(
                        data.visuals.message,
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.snack_bar_margin)),
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }


        // Sign-out button label.
        internal val signOutLabel: @Composable (RowScope.() -> Unit) = {

            Text(
                text = stringResource(R.string.settings_sign_out),
                color = colorResource(R.color.white),
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    fontSize = 18.sp
                )
            )

        }
    }
}
