/*
 * Click callback that puts its location into the shared dialog state, replacing any location
 * already held there.
 */
package com.example

import androidx.compose.runtime.MutableState
import com.example.data.api.MvgLocationDto

internal class SettingsLocationAdd(
    private val location: MvgLocationDto,
    private val showDialogToAdd: MutableState<MvgLocationDto?>,
) : () -> Unit {
    override fun invoke() {
        showDialogToAdd.value = location
    }
}
