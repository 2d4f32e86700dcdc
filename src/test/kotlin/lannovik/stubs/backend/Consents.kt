package lannovik.stubs.backend

/** Whether the account holds the push reminder of expiring tickets as accepted at the stand-in (PUT 3.0/user). */
fun BackendStub.pushExpiryAccepted(phone: String): Boolean = synchronized(this) { users.getValue(phone).pushExpiryAccepted }
