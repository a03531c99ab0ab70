/*
 * Device platform kinds, each carrying its own string code.
 */
package ru.mimeren.pro.domain.ineractors.user.login

enum class PhoneType(val code: String) {
    GMS( "2"),
    HMS( "4"),
    IOS( "3")
}
