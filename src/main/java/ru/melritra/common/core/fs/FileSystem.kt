/*
 * Reads and writes whole files as byte arrays; a missing file reads as null instead of throwing.
 */
package ru.melritra.common.core.fs

import java.io.File

object FileSystem {

    fun readFileOrNull(path: String): ByteArray? {
        // The path is resolved to canonical form before the existence check and the read.
        val file = File(path).canonicalFile
        if (!file.exists()) return null
        return file.readBytes()
    }

    fun writeToFile(path: String, content: ByteArray) {
        File(path).writeBytes(content)
    }
}
