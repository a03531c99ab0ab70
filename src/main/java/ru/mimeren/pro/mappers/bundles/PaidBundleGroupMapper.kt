/*
 * Converts a network paid-bundle group into the domain entity, turning the numeric active flag
 * into a Boolean and rebuilding the nested period map and manager. The call in transform goes
 * through the private factory below, which renames active to isActive for the entity's
 * constructor.
 */
package ru.mimeren.pro.mappers.bundles

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundleGroup
import ru.mimeren.pro.domain.entity.bundles.PaidBundleGroup
import ru.mimeren.pro.domain.entity.bundles.PaidBundleManager
import ru.mimeren.pro.domain.entity.bundles.PaidBundlePeriod

class PaidBundleGroupMapper : Mapper<ApiPaidBundleGroup, PaidBundleGroup> {
    override fun transform(from: ApiPaidBundleGroup): PaidBundleGroup {
        // Only exactly 1 gives true; 0, 2 or a null value all give false, never null.
        return PaidBundleGroup(
            active = from.active == 1,
            activeId = from.active_id,
            name = from.name,
            period = from.period?.mapValues {
                // Keys are kept unchanged and each value is rebuilt field by field; a null period
                // map stays null rather than becoming empty.
                PaidBundlePeriod(
                    it.value.id,
                    it.value.price,
                    it.value.visits
                )
            },
            daysLeft = from.days_left,
            smsLeft = from.sms_left,
            visitsLeft = from.visits_left,
            manager = from.manager?.let { PaidBundleManager(it.name, it.email, it.phone) },
            from = from.from,
            to = from.to,
            state = from.state,
            status = from.status
        )
    }
}

/**
 * PaidBundleGroup under the argument names that this mapper passes.
 */
private fun PaidBundleGroup(
    active: Boolean? = null,
    activeId: Int? = null,
    name: String? = null,
    period: Map<String, PaidBundlePeriod>? = null,
    daysLeft: Int? = null,
    smsLeft: Int? = null,
    visitsLeft: Int? = null,
    manager: PaidBundleManager? = null,
    from: String? = null,
    to: String? = null,
    status: String? = null,
    state: String? = null
) = PaidBundleGroup(
    isActive = active,
    activeId = activeId,
    name = name,
    period = period,
    daysLeft = daysLeft,
    smsLeft = smsLeft,
    visitsLeft = visitsLeft,
    manager = manager,
    from = from,
    to = to,
    status = status,
    state = state
)
