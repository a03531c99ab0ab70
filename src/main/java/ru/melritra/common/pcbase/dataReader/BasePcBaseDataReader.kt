package ru.melritra.common.pcbase.dataReader

import kotlinx.coroutines.withTimeoutOrNull

import ru.melritra.common.pcbase.BaseReadDataConfirmationResponse
import ru.melritra.common.pcbase.DataPackageResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.packages.requests.EmptyPackage
import ru.melritra.common.pcbase.packages.requests.ReadPcBaseDataPackage
import ru.melritra.common.pcbase.packages.requests.getReadDataConfirmationResponseType
import ru.melritra.common.pcbase.utils.PCBASE_OPERATION_TIMEOUT_MS
import ru.melritra.common.pcbase.utils.waitForPackage

abstract class BasePcBaseDataReader(internal val pcBaseDevice: PcBaseDevice) : PcBaseDataReader {
    /**
     * Записывает [requestPackage] на устройство, ожидая [BaseReadDataConfirmationResponse]
     * @param requestPackage запрос
     * @return объект с подтверждением или null если истекло время ожидания [PCBASE_OPERATION_TIMEOUT_MS]
     */
    protected suspend fun writeInitialPackage(
        requestPackage: ReadPcBaseDataPackage,
    ): BaseReadDataConfirmationResponse? {
        val confirmationPackageType = requestPackage.getReadDataConfirmationResponseType()
        val response = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackage(confirmationPackageType) {
                pcBaseDevice.write(requestPackage)
            }
        }
        // A confirmation of another type also gives null, just as a timeout does.
        return response as? BaseReadDataConfirmationResponse
    }

    /**
     * Читает пакеты [DataPackageResponse] ожидая ответов с цифрами от 1 до N где N - количество пакетов с данными.
     * @param dataLength ожидаемая длина данных
     * @return массив байт из всех пакетов или null, если:
     *      - истек таймаут операции [PCBASE_OPERATION_TIMEOUT_MS]
     *      - номер пакета не совпадает с ожидаемым
     */
    protected suspend fun readDataPackages(dataLength: Int): ByteArray? {
        val result = ByteArray(dataLength)

        var resultOffset = 0
        var expectedPackageNumber = 1

        while (resultOffset < result.size) {
            val response = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
                pcBaseDevice.waitForPackage<DataPackageResponse> {
                    pcBaseDevice.write(EmptyPackage())
                }
            }

            // A timeout gives a null response, which never equals the expected number, so it ends
            // the loop just as a skipped or repeated package does. Packages must arrive in order
            // as 1, 2, 3 and so on.
            if (response?.packageNumber != expectedPackageNumber) break
            else {
                // The whole packageData is copied, but the offset moves by packageDataLength. Data
                // running past dataLength makes copyInto throw.
                response.packageData.copyInto(result, resultOffset)
                expectedPackageNumber++
                resultOffset += response.packageDataLength
            }
        }

        // For example, with dataLength 100, packages of 40, 40 and 20 bytes give offset 100 and a
        // full array. When dataLength is 0, an empty array comes back with nothing read.
        return if (resultOffset >= result.size) result
        else null
    }
}
