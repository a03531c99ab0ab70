/*
 * Carries no message or cause, so callers can tell it apart only by its type.
 */
package ru.mimeren.pro.utils

class NoApiKeyException : Exception()
