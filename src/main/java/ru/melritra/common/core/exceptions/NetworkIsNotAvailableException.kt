/*
 * Exception with a fixed message for an HTTP request made while no network is available.
 */
package ru.melritra.common.core.exceptions

class NetworkIsNotAvailableException :
    Exception("Network is not available for http request")
