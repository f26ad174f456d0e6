/*
 * Maps an index to its saved stop's content type through the given function.
 */
package com.example

internal class SettingsStopContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(items[index]) }
