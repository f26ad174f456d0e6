package com.example

// Default per-item lambda for the live board's items() call; always returns null.
internal object LiveBoardDefaultKey : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
