/*
 * Replies to a VIN request, holding the VIN as a string under the REQUEST_VIN_NUMBER type.
 */
package ru.melritra.common.pcbase

class VehicleVINResponse(val vin: String) : PcBaseResponsePackage(
    responseType = PcBaseResponseType.REQUEST_VIN_NUMBER,
)
