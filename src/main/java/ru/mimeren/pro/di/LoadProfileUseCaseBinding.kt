/*
 * Supplies the factory function Kodein calls to build a LoadProfileUseCase, resolving its
 * ProfileRepository from the binding's DirectDI on each invocation.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.profile.ProfileRepository
import ru.mimeren.pro.domain.ineractors.profile.load.LoadProfileUseCase

internal object LoadProfileUseCaseBinding : (NoArgBindingDI<Any>) -> LoadProfileUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): LoadProfileUseCase {
        val directDI: DirectDI = (binding as DirectDIAware).directDI
        // The reference instance's superType is the full ProfileRepository type, and typeToken
        // wraps it so DirectDI can match the binding.
        val token = typeToken(LoadProfileProfileRepositoryRef().superType) as JVMTypeToken<ProfileRepository>
        val repository: ProfileRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, ProfileRepository::class.java), null)
        return LoadProfileUseCase(repository)
    }
}
