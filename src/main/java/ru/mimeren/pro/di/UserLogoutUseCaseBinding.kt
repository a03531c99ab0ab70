/*
 * Supplies the factory function Kodein calls to build a UserLogoutUseCase, resolving its
 * LoginRepository from the binding's DirectDI on each invocation.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.domain.ineractors.user.logout.UserLogoutUseCase

internal object UserLogoutUseCaseBinding : (NoArgBindingDI<Any>) -> UserLogoutUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): UserLogoutUseCase {
        val directDI: DirectDI = (binding as DirectDIAware).directDI
        // UserLogoutLoginRepositoryRef is the private alias declared at the end of this file, so
        // this line constructs a LoginRepositoryTypeReference and uses its superType.
        val token = typeToken(UserLogoutLoginRepositoryRef().superType) as JVMTypeToken<LoginRepository>
        val repository: LoginRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, LoginRepository::class.java), null)
        // The resolved repository is the only constructor argument.
        return UserLogoutUseCase(repository)
    }
}

/** The login repository type reference under the name that this binding uses. */
private typealias UserLogoutLoginRepositoryRef = LoginRepositoryTypeReference
