/*
 * Callback that asks the view model to delete the one saved stop it holds.
 */
package com.example

import com.example.data.db.SavedStop
import com.example.ui.viewmodel.MvgViewModel

internal class SettingsStopDelete(
    private val viewModel: MvgViewModel,
    private val stop: SavedStop,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteStop(stop)
    }
}
