/*
 * Forwards only ResetSettingsResponse values to the wrapped collector and drops every other value.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.ResetSettingsResponse

class ResetSettingsResponseFilter(
    private val collector: FlowCollector<Any>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // With no else branch, a value that does not match produces no emission and no error.
        when (value) {
            is ResetSettingsResponse -> collector.emit(value = value)
        }
    }
}
