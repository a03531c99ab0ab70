/*
 * Contract for supplying an integer build version to shared code.
 */
package ru.melritra.common.core.configuration

interface ProvideCommon {
    fun buildVersion(): Int
}
