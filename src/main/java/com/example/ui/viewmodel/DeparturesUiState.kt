package com.example.ui.viewmodel

/**
 * Sealed interface representing the state of the departures list.
 */
sealed interface DeparturesUiState {
    /**
     * Idle and Loading carry no data, so each is one shared instance.
     */
    object Idle : DeparturesUiState
    object Loading : DeparturesUiState
    data class Success(val departures: List<DepartureUiModel>) : DeparturesUiState
    data class Error(val message: String) : DeparturesUiState
}
