/*
 * Copies a network paid bundle into the domain bundle field for field, with no defaults, renaming
 * or checks applied.
 */
package ru.mimeren.pro.mappers.bundles

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundle
import ru.mimeren.pro.domain.entity.bundles.PaidBundle

class PaidBundlesMapper : Mapper<ApiPaidBundle, PaidBundle> {

    override fun transform(from: ApiPaidBundle): PaidBundle {
        return PaidBundle(
            id = from.id,
            name = from.name,
            period = from.period,
            price = from.price
        )
    }
}
