/*
 * Builds wrappers that run a given alarm-device use case together with a SetProgramModeUseCase
 * resolved from the Kodein container. The constructor keeps the binding context, and each factory
 * method turns it into a DirectDI, resolves SetProgramModeUseCase, and passes it with the caller's
 * use case to the matching wrapper type. The four methods differ only in the use-case shape they
 * accept: with or without a Request parameter, and single-result or flow-based.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.executors.AlarmDeviceExecutors
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase
import ru.melritra.devices.interactors.base.ExecuteFlowInProgrammingMode
import ru.melritra.devices.interactors.base.ExecuteFlowInProgrammingModeWithoutParameters
import ru.melritra.devices.interactors.base.ExecuteInProgrammingMode
import ru.melritra.devices.interactors.base.ExecuteInProgrammingModeWithoutParameters

/**
 * Holds only the binding context, not a resolved SetProgramModeUseCase.
 */
class AlarmDeviceExecutorsImpl(private val singleton: NoArgBindingDI<*>) : AlarmDeviceExecutors {

    /**
     * This is a getter, so the cast and the directDI lookup run again on every access. The cast
     * throws ClassCastException if the context does not implement DirectDIAware.
     */
    private val directInstance get() = (singleton as DirectDIAware).directDI

    override fun <R : Request, T> executeInProgrammingMode(baseUseCase: BaseUseCase<R, T>): ExecuteInProgrammingMode<R, T> {
        // Resolved inside the call rather than cached in a field, so each wrapper gets whatever
        // instance the SetProgramModeUseCase binding yields at that moment. The three methods
        // below follow the same steps.
        val setProgramModeUseCase: SetProgramModeUseCase = directInstance.instance()
        return ExecuteInProgrammingMode(baseUseCase, setProgramModeUseCase)
    }

    override fun <T> executeInProgrammingModeWithoutParameters(
        baseUseCase: BaseUseCaseWithoutParameters<T>,
    ): ExecuteInProgrammingModeWithoutParameters<T> {
        val setProgramModeUseCase: SetProgramModeUseCase = directInstance.instance()
        return ExecuteInProgrammingModeWithoutParameters(baseUseCase, setProgramModeUseCase)
    }

    override fun <R : Request, T> executeFlowInProgrammingMode(
        baseUseCase: BaseFlowableUseCase<R, T>,
    ): ExecuteFlowInProgrammingMode<R, T> {
        val setProgramModeUseCase: SetProgramModeUseCase = directInstance.instance()
        return ExecuteFlowInProgrammingMode(baseUseCase, setProgramModeUseCase)
    }

    override fun <T> executeFlowInProgrammingModeWithoutParameters(
        baseUseCase: BaseFlowableUseCaseWithoutParameters<T>,
    ): ExecuteFlowInProgrammingModeWithoutParameters<T> {
        val setProgramModeUseCase: SetProgramModeUseCase = directInstance.instance()
        return ExecuteFlowInProgrammingModeWithoutParameters(baseUseCase, setProgramModeUseCase)
    }
}
