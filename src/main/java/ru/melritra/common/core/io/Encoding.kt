/*
 * Text encodings accepted by the decode and encode extensions, which default to UTF8.
 */
package ru.melritra.common.core.io

enum class Encoding {
    UTF8,
    UTF16LE,
}
