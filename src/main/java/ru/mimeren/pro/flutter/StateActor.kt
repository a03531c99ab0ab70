/*
 * Holds a value in a MutableStateFlow and exposes it read-only; emit pushes new values.
 */
package ru.mimeren.pro.flutter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StateActor<T>(initValue: T) {

    private val _state: MutableStateFlow<T> = MutableStateFlow(initValue)
    /**
     * Each read wraps the same flow in a fresh read-only view.
     */
    val state: StateFlow<T> get() = _state.asStateFlow()

    // Each emission runs in its own standalone scope
    fun emit(value: T) {
        // Undispatched start runs tryEmit on the caller's thread before emit returns; a StateFlow
        // ignores values equal to its current one.
        CoroutineScope(Job()).launch(start = CoroutineStart.UNDISPATCHED) {
            _state.tryEmit(value)
        }
    }
}
