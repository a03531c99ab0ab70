/*
 * Unlike the object bindings, this is a class holding a KodeinInjector, because three constructor
 * arguments are plain values taken from that injector rather than from the container. HttpClient
 * and AppStorage are resolved by type token with no tag, then combined with the injector's
 * baseUrl, clientId and clientSecret.
 */
package ru.mimeren.pro.di

import io.ktor.client.HttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.network.ProponNetworkDataSourceImpl
import ru.mimeren.pro.storage.AppStorage

/**
 * 单例绑定：从 DI 容器取出 HttpClient 和 AppStorage，
 * 再结合 injector 的 baseUrl、clientId、clientSecret 构造 ProponNetworkDataSourceImpl。
 */
internal class ProponNetworkDataSourceBinding(
    private val injector: KodeinInjector
) : (NoArgBindingDI<*>) -> ProponNetworkDataSourceImpl {

    override fun invoke(bindingDI: NoArgBindingDI<*>): ProponNetworkDataSourceImpl {
        // TypeReference 的 superType 转成类型令牌，再按原始类包装后交给 Kodein 查找
        val clientToken = typeToken(HttpClientTypeReference().superType) as JVMTypeToken<HttpClient>
        val client = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(clientToken, HttpClient::class.java), null)
        val storageToken = typeToken(AppStorageTypeReference().superType) as JVMTypeToken<AppStorage>
        val storage = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(storageToken, AppStorage::class.java), null)
        // These three values are read from the injector each time invoke runs, not when this
        // binding object is created.
        val baseUrl = injector.baseUrl
        val clientId = injector.clientId
        val clientSecret = injector.clientSecret

        // The arguments are passed in the order client, storage, baseUrl, clientId, clientSecret.
        return ProponNetworkDataSourceImpl(
            client,
            storage,
            baseUrl,
            clientId,
            clientSecret
        )
    }



}
