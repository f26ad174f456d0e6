/*
 * Builds the app's Material 3 theme by choosing one color scheme and passing it, with the
 * Typography value, to MaterialTheme for the wrapped content. Wallpaper-based dynamic colors win
 * when requested on Android 12 or newer. Otherwise the fixed dark or light scheme defined here
 * from the Color.kt constants is used. The dark flag defaults to the system setting and
 * dynamicColor defaults to false, so callers get the fixed schemes unless they opt in.
 */
package com.example.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Roles not set here keep darkColorScheme's defaults. Surface and surfaceVariant share one tone,
 * as do outline and outlineVariant.
 */
private val DarkColorScheme = darkColorScheme(
    primary = ElegantDarkPurple,
    primaryContainer = ElegantDarkPurpleContainer,
    secondary = MvgTeal,
    tertiary = MvgGreen,
    background = ElegantDarkBg,
    onBackground = ElegantDarkOnSurface,
    surface = ElegantDarkSurface,
    onSurface = ElegantDarkOnSurface,
    surfaceVariant = ElegantDarkSurface,
    onSurfaceVariant = ElegantDarkSubText,
    outline = ElegantDarkBorder,
    outlineVariant = ElegantDarkBorder
)

/**
 * Unlike the dark scheme, no outline roles are set, so the light scheme keeps lightColorScheme's
 * default outlines.
 */
private val LightColorScheme = lightColorScheme(
    primary = PrimaryLight,
    primaryContainer = Color(0xFFEFF6FF),
    secondary = SecondaryLight,
    tertiary = MvgGreen,
    background = BackgroundLight,
    onBackground = Color(0xFF0F172A),
    surface = SurfaceLight,
    onSurface = Color(0xFF0F172A),
    surfaceVariant = SurfaceCardLight,
    onSurfaceVariant = Color(0xFF1E293B)
)

@Composable
fun MyApplicationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // The SDK check guards the dynamic scheme builders, which need Android 12 (S). On older
        // devices dynamicColor is ignored and the later branches apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        // For example, dynamicColor false with darkTheme true lands here, and dynamicColor false
        // with darkTheme false lands on the light scheme.
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
