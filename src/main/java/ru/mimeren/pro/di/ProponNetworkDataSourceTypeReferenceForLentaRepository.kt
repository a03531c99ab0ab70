@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.network.ProponNetworkDataSource

/**
 * 泛型在字节码里会被擦除，
 * 通过继承 TypeReference 保留 ProponNetworkDataSource 的类型信息*/
class ProponNetworkDataSourceTypeReferenceForLentaRepository : TypeReference<ProponNetworkDataSource>()
