/*
 * Picks a notification-topic action for the shared view model from each user-topics result.
 */
package lannovik.lannovik.aaaredesign

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

internal class CheckUserTopicsCollector(
    private val model: LannovikActivityViewModel,
) : FlowCollector<Resource<List<String>>> {
    override suspend fun emit(value: Resource<List<String>>) {
        // Error and loading results return here, so no repository call is made for them.
        val success = value as? Resource.Success<List<String>> ?: return
        // An empty list or unsaved topics both lead to inserting topics; only a non-empty list
        // with topics already saved reaches the tag validity check.
        if (success.data.isEmpty()) {
            model.notificationRepositoryImpl.insertTopicsAfterSignInAndRegister()
        } else if (!model.appDataStore.areUserTopicsSaved()) {
            model.notificationRepositoryImpl.insertTopicsAfterSignInAndRegister()
        } else {
            model.notificationRepositoryImpl.checkTagsValidity()
        }
    }
}
