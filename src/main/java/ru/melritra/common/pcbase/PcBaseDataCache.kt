/*
 * Suspending contract for storing and fetching one PcBaseCachedData value, with no key.
 */
package ru.melritra.common.pcbase

interface PcBaseDataCache {

    suspend fun get(): PcBaseCachedData

    suspend fun put(data: PcBaseCachedData)
}
