package lannovik.stubs.backend

/** The account's devices are signed out at the server (as after a sign-out elsewhere): their calls answer 401. */
fun BackendStub.devicesSignedOut(phone: String) = synchronized(this) { users.getValue(phone).devices.clear() }
