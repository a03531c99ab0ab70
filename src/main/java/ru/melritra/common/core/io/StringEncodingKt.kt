/*
 * Converts between strings and byte arrays in a chosen Encoding, defaulting to UTF-8; both
 * directions share one private charset lookup.
 */
@file:JvmName("StringEncodingKt")

package ru.melritra.common.core.io

import java.nio.charset.Charset

import kotlin.text.Charsets

fun ByteArray.decode(encoding: Encoding = Encoding.UTF8): String {
    return String(bytes = this, charset = encoding.getCharset())
}

fun String.encode(encoding: Encoding = Encoding.UTF8): ByteArray {
    return this.toByteArray(charset = encoding.getCharset())
}

private fun Encoding.getCharset(): Charset {
    // This when has no else branch, so a new Encoding constant will not compile until it is mapped
    // here.
    return when (this) {
        Encoding.UTF8 -> Charsets.UTF_8
        Encoding.UTF16LE -> Charsets.UTF_16LE
    }
}
