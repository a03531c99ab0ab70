/*
 * Deletes the current profile through ProfileRepository, taking no request parameters and reducing
 * the repository's result to a Unit success or passing its error through unchanged.
 */
package ru.mimeren.pro.domain.ineractors.profile.remove

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.repository.profile.ProfileRepository

/**@metod DeleteProfileUseCase
 * Use case удаления профиля
 */
class DeleteProfileUseCase (
    private val profileRepository: ProfileRepository
) : BaseUseCase<EmptyRequest, Unit>() {

    override suspend fun run(request: EmptyRequest): Response<Unit> {

        // Any error is returned as is; on success the repository's payload is dropped.
        return when (val response = profileRepository.deleteProfile()) {
            is Response.Error -> response
            is Response.Success -> Response.Success(Unit)
        }
    }
}
