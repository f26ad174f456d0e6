/*
 * Key function that returns null for any item it is given.
 */
package com.example

internal object SettingsLocationDefaultKey : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
