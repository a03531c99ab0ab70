package ru.melritra.common.pcbase.model.peripheral

/** PcBaseDynamicDeviceCommand class holds constants for devices commands */
enum class PcBaseDynamicDeviceCommand(val value: Byte) {
    /**
     * value is the byte sent. Reordering entries keeps it, but renumbering changes what is sent.
     */
    PAIR(0),
    UPDATE(1),
    DELETE(2)
}
