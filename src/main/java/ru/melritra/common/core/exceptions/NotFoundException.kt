/*
 * Not-found error that keeps the method name and shows it in the message.
 */
package ru.melritra.common.core.exceptions

class NotFoundException(val method: String) : Exception("Not found method: $method")
