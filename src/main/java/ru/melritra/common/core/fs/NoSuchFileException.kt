/*
 * Thrown by FileSystem.readFile for a missing file; keeps the requested path.
 */
package ru.melritra.common.core.fs

class NoSuchFileException(val path: String) : Exception("Cannot open the file $path")
