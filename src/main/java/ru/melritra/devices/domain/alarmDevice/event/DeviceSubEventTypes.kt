package ru.melritra.devices.domain.alarmDevice.event

/**
 * Byte constants mark an event group and Int constants are sub-type values. The same sub-type
 * numbers recur across groups (1 is both EVENT_GSM_FALL and EVENT_SOS_WATCH), so a sub-type means
 * something only together with its group byte.
 */
object DeviceSubEventTypes {
    const val EVENT_POWER_OFF = 0x00
    /**
     * The trailing underscore separates this Byte group code from the Int sub-type of the same
     * name, whose value is 0. Several groups below follow the same pattern.
     */
    const val EVENT_POWER_OFF_ = 0x10.toByte()

    const val EVENT_POWER_DOWN = 0x00
    const val EVENT_POWER_DOWN_ = 0x13.toByte()

    const val EVENT_CHECK = 0x00
    const val EVENT_CHECK_ = 0x14.toByte()
    const val EVENT_CHECK_ONLINE = 0x01
    const val EVENT_CHECK_ACT_SEC = 0x02

    const val EVENT_LOGIN = 0x00
    const val EVENT_LOGIN_ = 0x1D.toByte()

    const val EVENT_CRASH = 0
    const val EVENT_CRASH_ = 10.toByte()

    const val EVENT_SETUP = 0
    const val EVENT_SETUP_ = 8.toByte()
    const val EVENT_SETUP_INTERNET = 1
    const val EVENT_SETUP_PROFILE = 2
    const val EVENT_SETUP_MENU = 3
    const val EVENT_SETUP_REC_BRELOK = 4
    const val EVENT_SETUP_REC_RFMODUL = 5
    const val EVENT_SETUP_PIN = 6
    const val EVENT_SETUP_PHONE = 7
    const val EVENT_SETUP_BRELOK = 8
    const val EVENT_SETUP_WATCH = 9

    const val EVENT_SOS = 0
    const val EVENT_SOS_ = 12.toByte()
    const val EVENT_SOS_WATCH = 1

    /**
     * Unlike the groups above, this group declares no zero sub-type constant.
     */
    const val EVENT_GSM = 11.toByte()
    const val EVENT_GSM_FALL = 1
    const val EVENT_GSM_RISE = 2
    const val EVENT_GSM_CALL = 3

    const val EVENT_BAD_AZ = 13.toByte()
    const val EVENT_BAD_AZ_N0_P = 1 // Охрана отключена
    const val EVENT_BAD_AZ_N0_SECURITY = 2 // Нет надежной охраны.
    const val EVENT_BAD_AZ_TECHNICAL = 3 // Технические параметры локации транспорта не позволяют её установить с требуемой точностью.
    const val EVENT_BAD_AZ_BLOCKED = 4 // Связь с локатором потеряна
    const val EVENT_BAD_AZ_FUEL_LOW = 5 // Высокая скорость разряда аккумулятора транспорта (установлено состояние пустого бака, но разряд напряжения во много раз превосходит штатный разряд аккумулятора)

    const val EVENT_AUTOSTOP = 5.toByte()
    const val EVENT_AUTOSTOP_BRELOK = 1
    /**
     * MASK is 0 even though it is listed after BRELOK. A zero sub-type is a real source here and
     * in the later source lists, not an empty value.
     */
    const val EVENT_AUTOSTOP_MASK = 0
    const val EVENT_AUTOSTOP_PHONE = 2
    const val EVENT_AUTOSTOP_TIMER = 3
    const val EVENT_AUTOSTOP_TEMP = 4
    const val EVENT_AUTOSTOP_VOLTAGE = 5
    const val EVENT_AUTOSTOP_INTERNET = 6
    const val EVENT_AUTOSTOP_PERIOD_TIME = 7
    const val EVENT_AUTOSTOP_WATCH = 8

    const val EVENT_AUTOSTART = 4.toByte()
    const val EVENT_AUTOSTART_BRELOK = 1
    const val EVENT_AUTOSTART_MASK = 0
    const val EVENT_AUTOSTART_PHONE = 2
    const val EVENT_AUTOSTART_TIMER = 3
    const val EVENT_AUTOSTART_TEMP = 4
    const val EVENT_AUTOSTART_VOLTAGE = 5
    const val EVENT_AUTOSTART_INTERNET = 6
    const val EVENT_AUTOSTART_PERIOD_TIME = 7
    const val EVENT_AUTOSTART_WATCH = 8

    const val EVENT_FACTORY_ = 18.toByte() // 0x12
    const val EVENT_FACTORY_TEST = 0

    /**
     * 100 and 101 still fit a signed Byte; a code above 127 would become negative after toByte().
     */
    const val EVENT_PROGRAM_MODE = 100.toByte()
    const val EVENT_TO_MODE = 0x65.toByte() //101

    const val EVENT_FUELLING = 0
    const val EVENT_FUELLING_ = 9.toByte()

    const val EVENT_TRACK_ON = 14.toByte()
    const val EVENT_TRACK_ON_MASK = 0
    const val EVENT_TRACK_ON_BRELOK = 1
    const val EVENT_TRACK_ON_PHONE = 2
    const val EVENT_TRACK_ON_INTERNET = 3
    const val EVENT_TRACK_ON_WATCH = 4

    const val EVENT_TRACK_OFF = 15.toByte()
    const val EVENT_TRACK_OFF_MASK = 0
    const val EVENT_TRACK_OFF_BRELOK = 1
    const val EVENT_TRACK_OFF_PHONE = 2
    const val EVENT_TRACK_OFF_INTERNET = 3
    const val EVENT_TRACK_OFF_WATCH = 4

    const val EVENT_ALARM_VOLTAGE = 1 // тревога по пониженному напряжению
    const val EVENT_ALARM_AUX_PRE = 2 // тревога по превосходящему уровню 1 аналогового входа
    const val EVENT_ALARM_AUX_MIN = 3 // тревога по превосходящему уровню 2 аналогового входа
    const val EVENT_ALARM_SHOCK_PRE = 4 // тревога по превышению пред.уровня ударов
    const val EVENT_ALARM_SHOCK_MAIN = 5 // тревога (более сильный удар)
    const val EVENT_ALARM_BRAKE = 6 // тревога (резкое торможение)
    const val EVENT_ALARM_HANDBRAKE = 7 // тревога (активный датчик ручного тормоза)
    const val EVENT_ALARM_SLOPE = 8 // тревога (сработал ДНАТС)
    const val EVENT_ALARM_MOVE = 9
    const val EVENT_ALARM_IGNITION = 10 // тревога (сработал датчик зажигания)
    const val EVENT_ALARM_TRUNK = 11 // тревога (сработал датчик багажника)
    const val EVENT_ALARM_LFDOOR = 12 // тревога (дверь проводника)
    const val EVENT_ALARM_RFDOOR = 13 // тревога (пассажирская дверь)
    const val EVENT_ALARM_LRDOOR = 14 // тревога (левая дверь сзади)
    const val EVENT_ALARM_RRDOOR = 15 // тревога (правая дверь сзади)
    const val EVENT_ALARM_HOOD = 16 // тревога (сработал датчик капота)
    const val EVENT_ALARM_SHTAT = 17 // тревога / рид (основной датчик открытия)

    const val EVENT_BLOCKING = 6.toByte() // блокировка
    const val EVENT_BLOCKING_INTERNET = 1
    const val EVENT_BLOCKING_PHONE = 2
    const val EVENT_BLOCKING_AUTO = 3

    const val EVENT_HOLE = 0
    const val EVENT_HOLE_= 37.toByte()

    // Постановка на охрану
    const val ARMING_BY_REMOTE_CONTROL = 0x01  // Постановка на охрану (пульт)
    const val ARMING_BY_AUTO = 0x02  // Постановка на охрану (автопостановка)
    const val ARMING_BY_VALET = 0x03  // Постановка на охрану (автопостановка после режима Valet)
    const val ARMING_BY_HANDS_FREE = 0x04  // Постановка на охрану (режим HandsFree)
    const val ARMING_BY_PHONE = 0x05  // Постановка на охрану (по телефону)
    const val ARMING_BY_INTERNET = 0x06  // Постановка на охрану (интернет)
    const val ARMING_BY_SLAVE = 0x07  // Постановка на охрану (Slave)
    const val ARMING_BY_WATCH = 0x08  // Постановка на охрану (Watch)

    // Снятие с охраны
    const val DISARMING_BY_REMOTE_CONTROL = 0x01  // Снятие с охраны (пульт)
    /**
     * Disarming numbers its sources differently from arming (PHONE is 0x02 here but 0x05 above),
     * so the two lists cannot share one lookup.
     */
    const val DISARMING_BY_PHONE = 0x02  // Снятие с охраны (по телефону)
    const val DISARMING_BY_INTERNET = 0x03  // Снятие с охраны (интернет)
    const val DISARMING_BY_HANDS_FREE = 0x04  // Снятие с охраны (режим HandsFree)
    const val DISARMING_BY_VALET = 0x05  // Снятие с охраны (режим Valet)
    const val DISARMING_BY_SLAVE = 0x06  // Снятие с охраны (Slave)
    const val DISARMING_BY_WATCH = 0x07  // Снятие с охраны (Watch)

    // AuxEventSubType
    const val EVENT_TO = 7.toByte()
    /**
     * BRELOK is 0 here, while the other groups give BRELOK the value 1.
     */
    const val EVENT_TO_BRELOK = 0x0
    const val EVENT_TO_WATCH = 0x1

    const val EVENT_ACT_SEC_ON = 0x20.toByte()
    const val EVENT_ACT_SEC_ON_BRELOK = 0x01
    const val EVENT_ACT_SEC_ON_PHONE = 0x02
    const val EVENT_ACT_SEC_ON_INERNET = 0x03
    const val EVENT_ACT_SEC_ON_RESUME = 0x04
    const val EVENT_ACT_SEC_ON_WATCH = 0x05

    const val EVENT_ACT_SEC_OFF = 0x21.toByte()
    /**
     * Negative so that it compares equal to a signed Byte: -6 and 0xFF gives 250, which is 0xFA.
     */
    const val EVENT_ACT_SEC_NEED_ON = -0x06 // 0xFA
    const val EVENT_ACT_SEC_OFF_PHONE = 0x02
    const val EVENT_ACT_SEC_OFF_INERNET = 0x03
    const val EVENT_ACT_SEC_OFF_TIMEOUT = 0x04

    const val EVENT_BAG_OPEN = 0x11.toByte()
    const val EVENT_BAG_OPEN_MASK = 0x00
    const val EVENT_BAG_OPEN_BRELOK = 0x01
    const val EVENT_BAG_OPEN_PHONE = 0x02
    const val EVENT_BAG_OPEN_INTERNET = 0x03
    const val EVENT_BAG_OPEN_WATCH = 0x04

    const val EVENT_HEAT_ON = 0x23.toByte()
    const val EVENT_HEAT_ON_MASK = 0x00
    const val EVENT_HEAT_ON_BRELOK = 0x01
    const val EVENT_HEAT_ON_PHONE = 0x02
    const val EVENT_HEAT_ON_INTERNET = 0x03
    const val EVENT_HEAT_ON_AUTO = 0x04
    const val EVENT_HEAT_ON_WATCH = 0x05

    const val EVENT_HEAT_OFF = 0x24.toByte()
    const val EVENT_HEAT_OFF_MASK = 0x00
    const val EVENT_HEAT_OFF_BRELOK = 0x01
    const val EVENT_HEAT_OFF_PHONE = 0x02
    const val EVENT_HEAT_OFF_INTERNET = 0x03
    const val EVENT_HEAT_OFF_AUTO = 0x04
    const val EVENT_HEAT_OFF_WATCH = 0x05

}
