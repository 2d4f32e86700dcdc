package lannovik.stubs.backend

/** The server loses its payment methods while [block] runs: their endpoints answer 500 with its error message. */
fun <T> BackendStub.paymentMethodsFailing(block: () -> T): T {
    val methods = synchronized(this) { data.paymentMethods.also { data.paymentMethods = null } }
    try {
        return block()
    } finally {
        synchronized(this) { data.paymentMethods = methods }
    }
}
