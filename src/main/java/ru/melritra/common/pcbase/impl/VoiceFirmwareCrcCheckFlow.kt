/*
 * Filters an upstream flow down to VoiceFirmwareCrcCheckResponse values and drops every other
 * value, including nulls.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.pcbase.VoiceFirmwareCrcCheckResponse

/**
 * Filters incoming package flow to only emit [VoiceFirmwareCrcCheckResponse].
 */
public class VoiceFirmwareCrcCheckFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Nothing is buffered, so each emit suspends upstream collection until the downstream has
        // handled the value.
        upstream.collect { value ->
            if (value is VoiceFirmwareCrcCheckResponse) {
                collector.emit(value)
            }
        }
    }
}
