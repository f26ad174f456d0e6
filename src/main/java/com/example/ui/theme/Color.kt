/*
 * Color constants for the app theme, written as ARGB hex Compose colors. They come in three
 * groups: a core palette, deep dark tones and light tones. The color schemes in Theme.kt draw from
 * all three.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// --- Core Palette ---
val MvgBlue = Color(0xFF0F437D)
val MvgTeal = Color(0xFF00827F)
val MvgRed = Color(0xFFD11119)
val MvgGreen = Color(0xFF008F45)
val TransitYellow = Color(0xFFFFCC00)

// Elegant Deep-Dark Tones
val ElegantDarkBg = Color(0xFF1C1B1F)
val ElegantDarkSurface = Color(0xFF2B2930)
val ElegantDarkBorder = Color(0xFF49454F)
val ElegantDarkOnSurface = Color(0xFFE6E1E5)
val ElegantDarkSubText = Color(0xFFCAC4D0)
val ElegantDarkPurple = Color(0xFFD0BCFF)
val ElegantDarkPurpleContainer = Color(0xFF381E72)
val ElegantDarkActivePill = Color(0xFFE8DEF8)
val ElegantDarkOnActivePill = Color(0xFF1D192B)
val ElegantDarkButtonInactive = Color(0xFF353439)

// Light tones
val PrimaryLight = MvgBlue
/**
 * The light primary and secondary roles alias core palette colors, so changing MvgBlue or MvgTeal
 * also changes the light scheme.
 */
val SecondaryLight = MvgTeal
val TertiaryLight = Color(0xFFB45309)
val BackgroundLight = Color(0xFFF8FAFC)
val SurfaceLight = Color(0xFFFFFFFF)
val SurfaceCardLight = Color(0xFFEDF2F7)
