package lannovik.stubs.backend

/** The push topics that the account's device last registered at the push host (POST push/users/topics). */
fun BackendStub.topicsOf(phone: String): Set<String> = synchronized(this) { users.getValue(phone).topics.toSet() }

/** Whether the push host holds the account's notification with this title as read. */
fun BackendStub.notificationRead(phone: String, title: String): Boolean =
    synchronized(this) { users.getValue(phone).notifications.first { it.Title == title }.IsRead }

/** The push host loses the content file of the account's notification with this title: its JsonUrl answers 404. */
fun BackendStub.loseNotificationContent(phone: String, title: String) = synchronized(this) {
    val n = users.getValue(phone).notifications.first { it.Title == title }
    n.Urls = n.Urls + ("JsonUrl" to n.Urls.getValue("JsonUrl").replace(".json", "-lost.json"))
}
