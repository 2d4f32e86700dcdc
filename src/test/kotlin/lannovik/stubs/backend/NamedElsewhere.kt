package lannovik.stubs.backend

/** The account holder gave their name on another device: the main profile carries it at the stand-in. */
fun BackendStub.holderNamed(phone: String, first: String, last: String) {
    synchronized(this) { users.getValue(phone).main().apply { FirstName = first; LastName = last } }
}
