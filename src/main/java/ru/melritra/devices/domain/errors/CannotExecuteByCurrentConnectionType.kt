package ru.melritra.devices.domain.errors

import ru.melritra.devices.domain.appDevice.ConnectionType

/**
 * Rejects an operation for a connection type; the message names both the operation and the
 * connection type.
 */
class CannotExecuteByCurrentConnectionType(
    operationName: String,
    connectionType: ConnectionType
) : Exception("Operation $operationName cannot be executed by connectionType: $connectionType")
