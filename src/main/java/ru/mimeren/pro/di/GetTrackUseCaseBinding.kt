/*
 * Supplies the factory function Kodein calls to build a GetTrackUseCase, resolving its
 * TrackRepository from the binding's DirectDI on every invocation.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.track.TrackRepository
import ru.mimeren.pro.domain.ineractors.history.track.GetTrackUseCase

internal object GetTrackUseCaseBinding : (NoArgBindingDI<Any>) -> GetTrackUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): GetTrackUseCase {
        val directDI: DirectDI = (binding as DirectDIAware).directDI
        // The reference subclass's superType keeps the generic argument that erasure would drop,
        // and the cast narrows the token for the delegate.
        val token = typeToken(GetTrackTrackRepositoryRef().superType) as JVMTypeToken<TrackRepository>
        val repository: TrackRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, TrackRepository::class.java), null)
        return GetTrackUseCase(repository)
    }
}
