package lannovik.stubs.backend

/** A ticket the account bought on another device: a paid order at the stand-in, as its payment path makes one. */
fun BackendStub.ticketBoughtElsewhere(phone: String, cityId: Int, typeId: Long) {
    val o = Model.Order()
    synchronized(this) {
        o.user = users.getValue(phone)
        o.city = data.city(cityId)
        o.type = o.city.tickets.first { it.id == typeId }
        o.count = 1
        o.amount = o.type.cents(false)
        o.status = 1
        o.created = now()
        o.validFrom = o.created
        o.expires = o.created.plusSeconds(900)
        o.holder = o.user.main()
        o.id = "LNV" + nextId()
        orders[o.id] = o
    }
    markPaid(o.id)
}

/** A wallet top-up the account paid on another device (the [amountId]th of the wallet values), as its payment path makes one. */
fun BackendStub.walletToppedUpElsewhere(phone: String, amountId: Int) {
    val o = Model.Order()
    synchronized(this) {
        o.user = users.getValue(phone)
        o.topUp = true
        o.count = 1
        o.amount = data.walletValues[amountId - 1]
        o.status = 1
        o.created = now()
        o.expires = o.created.plusSeconds(900)
        o.id = "LNV" + nextId()
        orders[o.id] = o
    }
    markPaid(o.id)
}
