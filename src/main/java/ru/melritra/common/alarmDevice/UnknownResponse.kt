/*
 * Response with no payload, tagged only with the UNKNOWN response code.
 */
package ru.melritra.common.alarmDevice

class UnknownResponse : AlarmCpuResponse(AlarmCpuResponseCode.UNKNOWN)
