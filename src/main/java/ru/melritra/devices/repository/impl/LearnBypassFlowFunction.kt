package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.Flow

import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState

// Starts bypass learning on the PC base protocol and maps its states.
internal class LearnBypassFlowFunction(
    private val repository: AlarmDeviceInteractionRepositoryImpl
) {
    /**
     * learnBypass() is called on every invoke. Its states are only mapped once the returned flow
     * is collected.
     */
    suspend operator fun invoke(): Flow<BypassLearningState> =
        LearnBypassStateFlow(
            repository.getPcBaseProtocol()
                .learnBypass()
        )
}
