/*
 * Subclasses Kodein's TypeReference so its superType carries the full LentaRepository type.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.data.repository.lenta.LentaRepository

class LoadHistoryLentaRepositoryRef : TypeReference<LentaRepository>()
