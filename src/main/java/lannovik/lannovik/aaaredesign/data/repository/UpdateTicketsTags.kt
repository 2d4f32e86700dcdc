/*
 * Reconciles the "one-time-ticket" and "periodical-ticket" push topics with the user's active
 * tickets. It subscribes or unsubscribes each topic through notificationApplicationRegister and
 * mirrors the change in pushNotificationDao, while keeping an in-memory copy of the stored topic
 * list in step. A topic stays subscribed only if at least one ticket of that kind has a validTill
 * that passes isValidDate; an empty or null ticket list drops both topics. At the end, the copy is
 * compared with the stored list, and the API is updated only if they differ.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.os.Build
import lannovik.lannovik.aaaredesign.data.database.entity.UserPushTopicEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserActiveTicketsResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.utils.notifications.TopicType
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

suspend fun PushNotificationRepositoryImpl.updateTicketsTagsBody(purchasedTickets: UserActiveTicketsResponse) {
    val phoneNumber = appDataStore.userPhone()
    // This list may be null. In that case a valid ticket still subscribes through the register,
    // but no row is inserted and the copy does not grow.
    val topicsListFromDB = pushNotificationDao.getUserTopics(phoneNumber)
    // The copy starts equal to the stored list, so the final comparison reflects only changes made
    // here. If the stored list is null, the copy is an empty list, which never equals null, so the
    // API update always runs.
    val topicsListFromRequest =
        mutableListOf<UserPushTopicEntity>().apply {
            topicsListFromDB?.let { addAll(it) }
        }

    val ticketsList = purchasedTickets.userActiveTicketsList

    // Both topics are unsubscribed and removed from storage and from the copy, whether or not they
    // were stored.
    if (ticketsList.isNullOrEmpty()) {
        // Case where user have no tickets, we unsubscribe both periodical and one-time tickets
        notificationApplicationRegister.unsubscribeFromTopic("one-time-ticket")
        notificationApplicationRegister.unsubscribeFromTopic("periodical-ticket")
        pushNotificationDao.removeTopic("one-time-ticket")
        pushNotificationDao.removeTopic("periodical-ticket")
        // removeIf on Java collections needs API 24 (N). Older devices use Kotlin's removeAll with
        // the same predicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            topicsListFromRequest.removeIf {
                it.topic == "periodical-ticket" || it.topic == "one-time-ticket"
            }
        } else {
            topicsListFromRequest.removeAll {
                it.topic == "periodical-ticket" || it.topic == "one-time-ticket"
            }
        }
    } else {
        // A ticket with both oneTimeTicket and periodicalTicket set is added to both lists.
        val onTimeTicketsList = mutableListOf<VariousTicket>()
        ticketsList.forEach { ticket ->
            if (ticket.oneTimeTicket != null) {
                onTimeTicketsList.add(ticket)
            }
        }
        val periodicalTicketsList = mutableListOf<VariousTicket>()
        ticketsList.forEach { ticket ->
            if (ticket.periodicalTicket != null) {
                periodicalTicketsList.add(ticket)
            }
        }
        // Manage one-time tickets
        val oneTimeTicketSubscribed =
            if (onTimeTicketsList.isNotEmpty() && onTimeTicketsList.isNotEmpty()) {
                // we check if at least one valid ticket exists - subscribe
                onTimeTicketsList.any { ticket ->
                    val validTillDate = ticket.validTill
                    if (validTillDate != null) {
                        validTillDate.isValidDate()
                    } else {
                        false
                    }
                }
            } else {
                false
            }

        // We take any ticket that has valid to date and subscribe to topic
        if (oneTimeTicketSubscribed) {
            // The subscribe call repeats on every run even when the topic is already stored; only
            // the database insert is guarded.
            notificationApplicationRegister.subscribeToTopic("one-time-ticket")
            if (topicsListFromDB != null) {
                // Presence is checked against the stored list, not the copy, so an insert happens
                // only for a topic missing from storage.
                if ("one-time-ticket" !in topicsListFromDB.map { it.topic }) {
                    val oneTimeTicketTopic =
                        UserPushTopicEntity(
                            phone = phoneNumber,
                            topic = "one-time-ticket",
                            topicType = TopicType.ONE_TIME_TICKET.type,
                        )
                    topicsListFromRequest.add(oneTimeTicketTopic)
                    pushNotificationDao.insertUserTopic(oneTimeTicketTopic)
                }
            }
        } else {
            // The unsubscribe and removals run even when the topic was never stored. If it was
            // stored, the copy shrinks and triggers the API update.
            notificationApplicationRegister.unsubscribeFromTopic("one-time-ticket")
            pushNotificationDao.removeTopic("one-time-ticket")
            topicsListFromRequest.removeAll {
                it.topic == "one-time-ticket"
            }
        }

        // Manage periodical tickets
        val periodicalTicketSubscribed =
            if (periodicalTicketsList.isNotEmpty() && periodicalTicketsList.isNotEmpty()) {
                // we check if at least one valid ticket exists - subscribe
                periodicalTicketsList.any { ticket ->
                    val validTillDate = ticket.validTill
                    if (validTillDate != null) {
                        validTillDate.isValidDate()
                    } else {
                        false
                    }
                }
            } else {
                false
            }

        // We take any ticket that has valid to date and subscribe to topic
        if (periodicalTicketSubscribed) {
            // This follows the same rule as the one-time branch: subscribe every time, but insert
            // and extend the copy only when the topic is absent from storage.
            notificationApplicationRegister.subscribeToTopic("periodical-ticket")
            if (topicsListFromDB != null) {
                if ("periodical-ticket" !in topicsListFromDB.map { it.topic }) {
                    val periodicalTicketTopic =
                        UserPushTopicEntity(
                            phone = phoneNumber,
                            topic = "periodical-ticket",
                            topicType = TopicType.PERIODICAL_TICKET.type,
                        )
                    topicsListFromRequest.add(periodicalTicketTopic)
                    pushNotificationDao.insertUserTopic(periodicalTicketTopic)
                }
            }
        } else {
            notificationApplicationRegister.unsubscribeFromTopic("periodical-ticket")
            pushNotificationDao.removeTopic("periodical-ticket")
            topicsListFromRequest.removeAll {
                it.topic == "periodical-ticket"
            }
        }

    }

    // The lists are compared element by element, in order, using equals. For example, a stored
    // list [a] becomes [a, one-time-ticket] after an insert, so the lists differ and the API is
    // updated.
    if (topicsListFromRequest != topicsListFromDB) {
        updateTopicsInApiAfterLocalChange()
    }
}
