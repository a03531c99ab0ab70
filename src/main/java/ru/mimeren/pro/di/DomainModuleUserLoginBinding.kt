package ru.mimeren.pro.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.domain.ineractors.user.login.UserLoginUseCase
import ru.mimeren.pro.domain.ineractors.user.sync.SyncDataUseCase

// Resolves the login repository and the sync use case from the container and builds the use case.
internal val DomainModuleUserLoginBinding: (NoArgBindingDI<*>) -> UserLoginUseCase = { binding ->
    val aware = binding as DirectDIAware
    val repositoryToken = typeToken(DomainModuleUserLoginLoginRepositoryType().superType)
            as JVMTypeToken<LoginRepository>
    val repository = aware.directDI.Instance(
        GenericJVMTypeTokenDelegate(repositoryToken, LoginRepository::class.java), null
    )
    val syncToken = typeToken(DomainModuleUserLoginSyncDataUseCaseType().superType)
            as JVMTypeToken<SyncDataUseCase>
    val syncDataUseCase = aware.directDI.Instance(
        GenericJVMTypeTokenDelegate(syncToken, SyncDataUseCase::class.java), null
    )
    UserLoginUseCase(
        repository,
        syncDataUseCase,
    )
}
