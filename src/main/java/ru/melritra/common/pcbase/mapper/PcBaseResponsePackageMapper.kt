/*
 * Contract for parsers that turn one raw response frame into a response package.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.PcBaseResponsePackage

interface PcBaseResponsePackageMapper {
  
  fun map(data: ByteArray): PcBaseResponsePackage
}
