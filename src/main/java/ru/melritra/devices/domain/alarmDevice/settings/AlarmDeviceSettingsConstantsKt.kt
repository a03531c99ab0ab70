/*
 * Byte indices, bit positions, group offsets and array-size limits for reading and merging the raw
 * settings array.
 */
package ru.melritra.devices.domain.alarmDevice.settings

const val SLAVE_BYTE = 5
const val SLAVE_ARMING_BIT = 0
const val SLAVE_DISARMING_BIT = 1
const val SLAVE_TRUNK_BIT = 5

const val BYPASS_OPTION_BYTE = 21

const val GPRS_GROUP_SIGNAL_OFFSET = 1024
const val GSM_GROUP_SIGNAL_OFFSET = 1152
const val EGTS_GROUP_SIGNAL_OFFSET = 1408
const val GPRS_2_GROUP_OFFSET = 1536
const val AUTOMATIC_START_OFFSET = 0
const val CAN_GROUP_OFFSET = 340

/**
 * An array longer than these sizes counts as having GSM or two-SIM settings.
 */
const val NO_GSM_SETTING_ARRAY_SIZE = 1024
const val TWO_SIM_SETTING_ARRAY_SIZE = 1536
