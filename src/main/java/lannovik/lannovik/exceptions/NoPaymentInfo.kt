package lannovik.lannovik.exceptions

/**
 * HTTP 204: the server has no payment information for the ticket or order.
 */
class NoPaymentInfo : Throwable()
