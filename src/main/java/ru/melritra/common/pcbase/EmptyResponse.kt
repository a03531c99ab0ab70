/*
 * A response with no fields, tagged EMPTY, carrying nothing beyond its type.
 */
package ru.melritra.common.pcbase

class EmptyResponse : PcBaseResponsePackage(PcBaseResponseType.EMPTY)
