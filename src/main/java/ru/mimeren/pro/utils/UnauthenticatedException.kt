/*
 * parseResponse wraps this in Response.Error.Network after clearing the access token.
 */
package ru.mimeren.pro.utils

class UnauthenticatedException : Exception()
