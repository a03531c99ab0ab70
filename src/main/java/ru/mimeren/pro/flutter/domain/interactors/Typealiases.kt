/*
 * Declares PushToken as an alias that is interchangeable with String.
 */
package ru.mimeren.pro.flutter.domain.interactors

typealias PushToken = String
