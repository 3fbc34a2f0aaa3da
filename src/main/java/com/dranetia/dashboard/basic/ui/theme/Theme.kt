/*
 * Supplies the app's Material 3 color scheme to Compose content. AppTheme builds a light and a
 * dark scheme on every composition, reading the theme and splash tint colors from Android
 * resources. It then picks one by the system dark setting and wraps the content in MaterialTheme.
 */
package com.dranetia.dashboard.basic.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.dranetia.dashboard.basic.R

private val LightColorScheme: ColorScheme = lightColorScheme()

private val DarkColorScheme: ColorScheme = darkColorScheme()

private val LightColorTheme = lightColorScheme(

    primary = colorAccent,
    secondary = colorAccent,
    onPrimary = White,

    background = Color(0xFFF9FAFB),
    surfaceVariant = textColor,
    onSurfaceVariant = colorAccent,
    surface = Color(0xFFF9D95F),
    outline = Color(0x85000000)

)

private val DarkColorTheme = darkColorScheme(

    primary = Color(0xFF111827),
    secondary = colorAccent,
    onPrimary = White,

    background = Black,
    surfaceVariant = White,
    onSurfaceVariant = White,
    surface = White,
    outline = White

)

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {

    // colorResource is a composable call, so schemes that use resource colors have to be built
    // here inside composition rather than as top-level values like those above.
    val darkColorTheme = darkColorScheme(

        primary = Color(0xFF111827),
        secondary = colorResource(id=R.color.themeColor),
        onPrimary = White,

        background = Black,
        surfaceVariant = White,
        onSurfaceVariant = White,
        surface = colorResource(id = R.color.splash_tint_dark),
        outline = White
    )

    // Primary, secondary and onSurfaceVariant all read the same themeColor resource, so changing
    // that one resource recolors all three in light mode.
    val lightColorTheme = lightColorScheme(

        primary = colorResource(id=R.color.themeColor),
        secondary = colorResource(id=R.color.themeColor),
        onPrimary = White,

        background = Color(0xFFF9FAFB),
        surfaceVariant = textColor,
        onSurfaceVariant = colorResource(id=R.color.themeColor),
        surface = colorResource(id = R.color.splash_tint),
        outline = Color(0x85000000)

    )

    val colorScheme = when {

        // Light is the default branch, and only a system dark setting selects the dark scheme.
        !isSystemInDarkTheme() -> lightColorTheme
        else -> darkColorTheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
