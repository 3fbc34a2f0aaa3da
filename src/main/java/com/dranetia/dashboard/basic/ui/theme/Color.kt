/*
 * Shared color constants, as ARGB hex values, used by the app's Compose theme.
 */
package com.dranetia.dashboard.basic.ui.theme

import androidx.compose.ui.graphics.Color

val colorAccent = Color(0xFFCFA918)
val Black = Color(0xFF000000)
val White = Color(0xFFFFFFFF)
val lightBlack = Color(0xFFFFFFFF)
val textColor = Color(0xC4000000)
