/*
 * Maps an index to its location's key through the given key function.
 */
package com.example

internal class SettingsLocationKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = key(items[index]) }
