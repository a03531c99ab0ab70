/*
 * Computes a whole-number write percentage from the sent and total package counts.
 */
@file:JvmName("DataWritingProgressKt")

package ru.melritra.devices.domain.alarmDevice

/**
 * Процент завершения; 0, если пакетов нет
 */
val DataWritingProgress.progress: Int
    get() {
        if (totalPackages == 0) return 0
        // Integer division truncates, so 2 of 3 gives 66.
        return (sentPackages * 100) / totalPackages
    }
