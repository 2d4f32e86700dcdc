package lannovik.stubs.backend

/** An order the account paid on another device, as the stand-in's payment path makes one; [fill] gives what was bought. */
private fun BackendStub.paidElsewhere(phone: String, fill: (Model.Order) -> Unit) {
    val o = Model.Order()
    synchronized(this) {
        o.user = users.getValue(phone)
        o.count = 1
        o.status = 1
        o.created = now()
        o.expires = o.created.plusSeconds(900)
        fill(o)
        o.id = "LNV" + nextId()
        orders[o.id] = o
    }
    markPaid(o.id)
}

/** A ticket the account bought on another device: a paid order at the stand-in. */
fun BackendStub.ticketBoughtElsewhere(phone: String, cityId: Int, typeId: Long) = paidElsewhere(phone) { o ->
    o.city = data.city(cityId)
    o.type = o.city.tickets.first { it.id == typeId }
    o.amount = o.type.cents(false)
    o.validFrom = o.created
    o.holder = o.user.main()
}

/** A wallet top-up the account paid on another device (the [amountId]th of the wallet values). */
fun BackendStub.walletToppedUpElsewhere(phone: String, amountId: Int) = paidElsewhere(phone) { o ->
    o.topUp = true
    o.amount = data.walletValues[amountId - 1]
}
