/*
 * Adds a throwing read and a string write on top of FileSystem's nullable read and byte write.
 */
@file:JvmName("FileSystemKt")

package ru.melritra.common.core.fs

@Throws(NoSuchFileException::class)
fun FileSystem.readFile(path: String): ByteArray = readFileOrNull(path) ?: throw NoSuchFileException(path)

fun FileSystem.writeFile(path: String, content: String) {
    // The string is written as UTF-8 bytes.
    writeToFile(path, content.encodeToByteArray())
}
