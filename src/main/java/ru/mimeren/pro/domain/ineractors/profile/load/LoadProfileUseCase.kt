/*
 * Builds the user's profile from two repository calls: the profile record supplies the names and
 * balance, and the contact list supplies two numbers. Both calls run concurrently, and the result
 * is a success only when both succeed.
 */
package ru.mimeren.pro.domain.ineractors.profile.load

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserContactsRequest
import ru.mimeren.pro.data.repository.profile.ProfileRepository
import ru.mimeren.pro.domain.entity.profile.UserProfile

class LoadProfileUseCase(
    private val profileRepository: ProfileRepository
) : BaseUseCase<EmptyRequest, UserProfile>() {
    override suspend fun run(request: EmptyRequest): Response<UserProfile> = coroutineScope {
        // Both calls start before either is awaited, so they run in parallel; if one throws,
        // coroutineScope cancels the other.
        val profileRequest = async { profileRepository.getProfile() }
        val contactsRequest = async { profileRepository.getContacts(ApiUserContactsRequest()) }

        val profile = profileRequest.await()
        val contacts = contactsRequest.await()

        // A failure of either call gives the same general error, which does not say which call
        // failed.
        if (profile is Response.Success && contacts is Response.Success) {
            val name = profile.value.response?.name_i
            val lastName = profile.value.response?.name_f
            val middleName = profile.value.response?.name_o
            val balance = profile.value.response?.balance
            // Takes the first contact with type 1 that is both enabled and marked main; for
            // example, an enabled type-1 contact with is_main 0 is skipped.
            val masterNumber = contacts.value.firstOrNull { it.type == 1 && it.enabled == 1 && it.is_main == 1 }?.value
            // Any enabled contact of type 2 or 3 qualifies, taken in list order with no main flag
            // needed; if none matches, the field stays null.
            val phone = contacts.value.firstOrNull { (it.type == 3 || it.type == 2) && it.enabled == 1 }?.value

            Response.Success(
                UserProfile(
                    name = name,
                    middleName = middleName,
                    lastName = lastName,
                    balance = balance,
                    masterPhoneNumber = masterNumber,
                    simDeviceNumber = phone
                )
            )
        } else {
            Response.Error.General(Exception("profile not loaded"))
        }
    }

}

/*
 * The argument names that this file passes, matched to the classes' own parameters: each
 * function hands its arguments on to the constructor under the class's names.
 */
private fun UserProfile(
    name: String? = null,
    lastName: String? = null,
    middleName: String? = null,
    balance: Float? = null,
    masterPhoneNumber: String? = null,
    simDeviceNumber: String? = null
) = UserProfile(
    name = name,
    lastName = lastName,
    secondName = middleName,
    balance = balance,
    contactEmail = masterPhoneNumber,
    contactPhone = simDeviceNumber
)
