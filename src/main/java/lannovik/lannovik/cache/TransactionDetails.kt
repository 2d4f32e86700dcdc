/*
 * One stored unfinished transaction, where only the ticket name may be null.
 */
package lannovik.lannovik.cache

data class TransactionDetails(
    val ticketName: String?,
    val transactionID: String,
    val transactionFinishTime: String
)
