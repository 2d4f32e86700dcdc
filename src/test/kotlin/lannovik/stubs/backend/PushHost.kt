package lannovik.stubs.backend

/** The push topics that the account's device last registered at the push host (POST push/users/topics). */
fun BackendStub.topicsOf(phone: String): Set<String> = synchronized(this) { users.getValue(phone).topics.toSet() }

