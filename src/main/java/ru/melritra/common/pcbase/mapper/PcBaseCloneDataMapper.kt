/*
 * Splits a clone-data reply into a status and a payload: byte 0 is decoded as the clone status,
 * and every byte after it becomes the data.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.model.bypass.PcBaseCloneData
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneStatus

object PcBaseCloneDataMapper {

  private const val STATUS_POSITION = 0
  private const val DATA_POSITION = 1

  private const val MIN_CLONE_DATA_SIZE = 34

  fun getCloneData(bytes: ByteArray): PcBaseCloneData? {
    // Replies shorter than 34 bytes give null, and a 34-byte reply yields 33 data bytes.
    if (bytes.size < MIN_CLONE_DATA_SIZE) {
      return null
    }
    return PcBaseCloneData(
      status = PcBaseCloneStatus.getStatus(bytes[STATUS_POSITION]),
      data = bytes.sliceArray(DATA_POSITION until bytes.size)
    )
  }
}

/**
 * PcBaseCloneData under the argument names that this mapper passes.
 */
private fun PcBaseCloneData(
  status: PcBaseCloneStatus,
  data: ByteArray
) = PcBaseCloneData(
  cloneStatus = status,
  data = data
)
