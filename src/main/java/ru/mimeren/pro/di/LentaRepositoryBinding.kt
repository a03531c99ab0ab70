/*
 * The lookup key comes from the generic superclass of
 * ProponNetworkDataSourceTypeReferenceForLentaRepository. It is paired with the raw class so
 * Kodein can match the binding by full type.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.lenta.LentaRepository

/**
 * 单例绑定：从 DI 容器取出 ProponNetworkDataSource，构造 LentaRepository。
 * */
internal object LentaRepositoryBinding : (NoArgBindingDI<*>) -> LentaRepository {

    override fun invoke(bindingDI: NoArgBindingDI<*>): LentaRepository {
        // typeToken returns a token of unknown type, so the cast fixes it to
        // ProponNetworkDataSource. The null tag passed below selects the untagged binding.
        val token = typeToken(ProponNetworkDataSourceTypeReferenceForLentaRepository().superType) as JVMTypeToken<ProponNetworkDataSource>
        val dataSource: ProponNetworkDataSource =
            bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(token, ProponNetworkDataSource::class.java), null)

        return LentaRepository(dataSource)
    }
}
