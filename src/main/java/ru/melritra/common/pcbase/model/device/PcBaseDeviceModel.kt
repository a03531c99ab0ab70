/*
 * Maps a system name reported by a device to a known model. Each entry holds the exact string to
 * compare against. The companion lookup tries the full name first, then the short name, and falls
 * back to UNDEF. It scans the entries in declaration order on every call and caches nothing.
 */
package ru.melritra.common.pcbase.model.device

@Suppress("EnumEntryName")
enum class PcBaseDeviceModel(
    val deviceName: String
) {
    /**
     * Returned for any name that matches no entry.
     */
    UNDEF("UNDEF"),
    DX_90("DX-90"),
    DXL0090L("DXL0090L"),
    C135Pro("C135Pro"),
    RV_300("RV-300"),
    C137("C137"),
    C115Pro("C115Pro"),
    C125Pro("C125Pro"),
    DX_91("DX-91"),
    DX_92("DX-92"),
    /**
     * This name contains a space, so only the full-name pass can match it. The short-name pass
     * would cut it down to X-1000BT.
     */
    X_1000BT_b64("X-1000BT b64"),
    X_1011BT("X-1011BT"),
    X_1012BT("X-1012BT"),
    X_1000BT("X-1000BT"),
    X_1010BT("X-1010BT"),
    X_1700BT("X-1700BT"),
    X_1800BT("X-1800BT"),
    X_1811BT("X-1811BT"),
    X_1913BT("X-1913BT"),
    X_1900BT("X-1900BT"),
    X_1910BT("X-1910BT"),
    X_1900AA("X-1900AA"),
    X_1911AA("X-1911AA"),
    X_1911AA_b64("X-1911AA_b64"),
    X_1911YA("X-1911YA"),
    X_1811RES("X-1811RES"),
    X_1911RES("X-1911RES"),
    DXL1840L("DXL1840L"),
    D315Pro("D315Pro"),
    DXL1940L("DXL1940L"),
    DXL_1920L("DXL-1920L"),
    SPUTNIK("SPUTNIK"),
    CONNECT("CONNECT"),
    DXL5300L("DXL5300L"),
    /**
     * The constant name and the matched string differ here and in the entries below. Lookup uses
     * only the string in parentheses.
     */
    DX_4G("DX4G"),
    DX_47M("DX-47M"),
    DX_46M("DX-46M"),
    DXL1300LV3("DXL1300Lv3"),
    DXL1100LV2("DXL1100Lv2"),
    UX_46("UX-46"),
    HX_46("HX-46"),
    X_1911BT("X-1911BT"),
    X_1912BT("X-1912BT"),
    X_1912DL("X-1912DL"),
    X_3100BT("X-3100BT"),
    X_3110BT("X-3110BT"),
    X_3111BT("X-3111BT"),
    X_3190BT("X-3190BT"),
    X_3190AA("X-3190AA"),
    UX_41XXS("UX-41XXS"),
    DXL49xx("DXL49xx"),
    PS_PLUS("PS_PLUS"),
    DXL5000Lv2("DXL5000Lv2"),
    DXL5400L("DXL5400L"),
    DXL47xxBT("DXL47xxBT"),
    DXL5400EVO("DXL5400EVO"),
    X_4G("X-4G"),
    UX_4G("UX-4G"),
    DXL1940EVO("DXL1940EVO"),
    DXL5300EVO("DXL5300EVO"),
    UX_47xx("UX-47XX"),
    HX_47xx("HX-47XX"),
    CC_05("CC-05"),
    UX_5300("UX-5300"),
    DX_50S("DX-50S"),
    DXL0050Lv2("DXL0050Lv2"),
    DXL0050Lv3("DXL0050Lv3"),
    NAV_09("NAV09"),
    NAV_X("NAV10"),

    WATCH2("CSW-05"),
    BENISH_BG("BENISH-BG01");

    companion object {
        // Tries the full name first, then the short name, falling back to UNDEF
        fun getPcBaseDeviceModel(deviceName: String): PcBaseDeviceModel {
            // Example: "X-1000BT b64" matches on the first pass. "X-1000BT rev2" fails, but its
            // short name "X-1000BT" gives X_1000BT. "Foo" has no space, so its short name is "Foo"
            // again and the result is UNDEF.
            return findPcBaseDeviceModelByName(deviceName)
                ?: (findPcBaseDeviceModelByName(getShortPcBaseDeviceName(deviceName))
                    ?: UNDEF)
        }

        private fun findPcBaseDeviceModelByName(deviceName: String): PcBaseDeviceModel? {
            // The comparison is exact and case-sensitive, and the first matching entry in
            // declaration order wins.
            return values().firstOrNull { it.deviceName == deviceName }
        }
    }
}
