/*
 * Holds string type codes and two bundle-state values. MANAGER_TYPE's value is "pers-man", and
 * hyphens and lowercase are part of each value.
 */
package ru.mimeren.pro.utils

object PandoraSputnik {

    const val NAV_TYPE: String = "nav"
    const val NAV_SMART_TYPE: String = "nav-smart"
    const val MANAGER_TYPE: String = "pers-man"
    const val ASSISTANCE_TYPE: String = "assistance"
    const val SPUTNIK_TYPE: String = "sputnik"
    const val ROAMING_TYPE: String = "roaming"
    const val VIP_STATE_TYPE: String = "vip"
    const val PANDORA_BUNDLE_CHECK_STATE: String = "check"
    const val PANDORA_BUNDLE_WORK_STATE: String = "work"
}
