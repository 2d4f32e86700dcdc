package lannovik.stubs.backend

/** The push topics that the account's device last registered at the push host (POST push/users/topics). */
fun BackendStub.topicsOf(phone: String): Set<String> = synchronized(this) { users.getValue(phone).topics.toSet() }

/** Whether the push host holds the account's notification with this title as read. */
fun BackendStub.notificationRead(phone: String, title: String): Boolean =
    synchronized(this) { users.getValue(phone).notifications.first { it.Title == title }.IsRead }
