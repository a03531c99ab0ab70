/*
 * Produces a PayRepository whose only dependency, a ProponNetworkDataSource, is fetched from the
 * container under the type captured by ProponNetworkDataSourceTypeReferenceForPayRepository.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.pay.PayRepository

internal object PayRepositoryBinding : (NoArgBindingDI<*>) -> PayRepository {
    override fun invoke(bindingDI: NoArgBindingDI<*>): PayRepository {
        //这里会去 Kodein 配置里查找能提供 ProponNetworkDataSource 的绑定。
        val token = typeToken(ProponNetworkDataSourceTypeReferenceForPayRepository().superType) as JVMTypeToken<ProponNetworkDataSource>
        // GenericJVMTypeTokenDelegate pairs the generic token with the raw class, and the null tag
        // selects the untagged binding.
        val dataSource: ProponNetworkDataSource =
            bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(token, ProponNetworkDataSource::class.java), null)

        return PayRepository(dataSource)
    }
}
