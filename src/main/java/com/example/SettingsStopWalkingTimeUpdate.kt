package com.example

import com.example.data.db.SavedStop
import com.example.ui.viewmodel.MvgViewModel

// Walking-time change callback for one saved stop's settings card.
internal class SettingsStopWalkingTimeUpdate(
    private val viewModel: MvgViewModel,
    private val stop: SavedStop,
) : (Int) -> Unit {
    /**
     * Forwards the new walking time to the view model for the stop captured at construction.
     */
    override fun invoke(walkingTime: Int) {
        viewModel.updateWalkingTime(stop, walkingTime)
    }
}
