/*
 * Renders one departure row of a lazy list: the item at index, which must be in range, goes to
 * DepartureRowCard with the shared clock.
 */
package com.example

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.ui.viewmodel.DepartureUiModel

internal class LiveBoardItemContent(
  private val items: List<DepartureUiModel>,
  private val currentTimeMillis: MutableState<Long>
) {
  @Composable
  fun LazyItemScope.Content(index: Int) {
    // Reading value during composition makes this row recompose when the clock changes.
    DepartureRowCard(items[index], currentTimeMillis.value)
  }
}
