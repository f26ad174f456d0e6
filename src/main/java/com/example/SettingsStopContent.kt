/*
 * Renders one saved stop as a settings card, wiring walking-time and delete handlers built from
 * the view model and that stop.
 */
package com.example

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.data.db.SavedStop
import com.example.ui.viewmodel.MvgViewModel

internal class SettingsStopContent(
  private val items: List<SavedStop>,
  private val viewModel: MvgViewModel
) {
  @Composable
  fun LazyItemScope.Content(index: Int) {
    val stop = items[index]
    // Both handlers are remembered with keys viewModel and stop, so new ones are made only when
    // either changes.
    SavedStopSettingCard(stop, remember(viewModel, stop) { SettingsStopWalkingTimeUpdate(viewModel, stop) }, remember(viewModel, stop) { SettingsStopDelete(viewModel, stop) })
  }
}
