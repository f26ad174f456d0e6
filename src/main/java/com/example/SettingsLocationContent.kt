/*
 * Renders one location search result in a lazy list, handing SearchResultStopRow an add action
 * built from that location and the shared dialog state.
 */
package com.example

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.data.api.MvgLocationDto

internal class SettingsLocationContent(
  private val items: List<MvgLocationDto>,
  private val showDialogToAdd: MutableState<MvgLocationDto?>
) {
  @Composable
  fun LazyItemScope.Content(index: Int) {
    
    val loc = items[index]
        SearchResultStopRow(
                location = loc,
                onAddClick = remember(loc) { SettingsLocationAdd(loc, showDialogToAdd) }
            )
    
  }
}
