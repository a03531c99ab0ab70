/*
 * Acquires the mutex by polling tryLock, suspending one millisecond between failed attempts.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

internal suspend fun Mutex.acquireMutex() {
    while (!tryLock()) {
        delay(1L)
    }
}
