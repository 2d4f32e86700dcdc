package lannovik.stubs.backend

/** The account holder gave their passenger data on another device: the main profile carries name, PESEL and e-mail at the stand-in. */
fun BackendStub.holderDataGivenElsewhere(phone: String, first: String, last: String, pesel: String, email: String) {
    synchronized(this) {
        users.getValue(phone).main().apply { FirstName = first; LastName = last; DocumentNumber = pesel; DocumentType = 1; Email = email }
    }
}
