/*
 * Named programming-level values: a bypass-learning level and a reset value.
 */
@file:JvmName("ProgrammingLevelsKt")

package ru.melritra.common.pcbase.model.device

const val BYPASS_LEARNING_LEVEL = 17
const val RESET_PROGRAMMING_LEVELS = 0
