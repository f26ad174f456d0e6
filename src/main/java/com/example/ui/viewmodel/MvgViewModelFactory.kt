/*
 * Builds MvgViewModel instances for a ViewModelProvider, giving each one the same repository
 * passed to this factory.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.data.repository.MvgRepository

class MvgViewModelFactory(
    private val repository: MvgRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException, and the unchecked cast holds
        // because this check passed.
        if (modelClass.isAssignableFrom(MvgViewModel::class.java)) {
            return MvgViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
