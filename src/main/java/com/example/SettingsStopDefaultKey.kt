package com.example

// Default per-item lambda for the saved stops' items() call; always returns null.
internal object SettingsStopDefaultKey : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
