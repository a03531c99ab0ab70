/*
 * Groups compile-time constants: string keys, Int contact-type codes and string filter names. Each
 * const is inlined into its callers, so any value stored or sent under one of these must stay
 * unchanged, or data written earlier no longer matches.
 */
package ru.mimeren.pro.utils

object CommonConstants {

    const val CURRENT_LANG_KEY: String = "CURRENT_LANG_KEY"
    const val LAST_STATUS_KEY: String = "LAST_STATUS_KEY"
    /**
     * The name differs from the value; the string "ACCESS_TOKEN_KEY" is what is actually used.
     */
    const val ACCESS_TOKEN_SETTINGS_KEY: String = "ACCESS_TOKEN_KEY"
    const val PUSH_TOKEN_KEY: String = "PUSH_TOKEN_KEY"
    const val MOBILE_ID_KEY: String = "MOBILE_ID_KEY"
    const val USER_PROFILE_KEY: String = "USER_PROFILE_KEY"
    const val USER_CONTACTS_KEY: String = "USER_CONTACTS_KEY"
    const val DEVICES_KEY: String = "DEVICES_KEY"
    const val CURRENT_DEVICE: String = "CURRENT_DEVICE"
    const val LANG_SENT_KEY: String = "LANG_SENT_KEY"

    /**
     * Codes run 0 through 7 without gaps, and each is distinct.
     */
    const val NONE_CONTACT_TYPE: Int = 0
    const val EMAIL_CONTACT_TYPE: Int = 1
    const val PHONE_SMS_CONTACT_TYPE: Int = 2
    const val PHONE_CALL_CONTACT_TYPE: Int = 3
    const val DEVICE_ANDROID_CONTACT_TYPE: Int = 4
    const val DEVICE_IOS_CONTACT_TYPE: Int = 5
    const val DEVICE_ANDROID_FCM_CONTACT_TYPE: Int = 6
    const val DEVICE_IOS_FCM_CONTACT_TYPE: Int = 7

    const val FILTER_ALARMS_NAME: String = "alarms"
    /**
     * FILTER_EVENTS_NAME carries the value "nonalarms", not "events".
     */
    const val FILTER_EVENTS_NAME: String = "nonalarms"
    const val FILTER_TRACKS_NAME: String = "tracks"
    const val FILTER_OBD_NAME: String = "obd"
    const val FILTER_SERVICE_EVENTS_NAME: String = "service_events"
    const val FILTER_DRIVING_NAME: String = "driving"
}
