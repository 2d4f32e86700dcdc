/*
 * Holds the unfinished-transaction list and converts it to and from JSON with Gson, which writes
 * it as an object with one transactionsId array of detail objects.
 */
package lannovik.lannovik.cache

import com.google.gson.Gson

data class UnfinishedTransactions(
        var transactionsId: MutableList<TransactionDetails> = mutableListOf()
) {
        fun addTransaction(transaction: String, tName: String, finishTime: String) {
                 transactionsId.add(
                     TransactionDetails(tName, transaction, finishTime)
                 )
        }

        /**
         * Removes only the first entry with a matching ID, so any further duplicates stay.
         */
        fun removeTransaction(transactionID: String){
                transactionsId.find { it.transactionID == transactionID }?.let {
                        transactionsId.remove(it)
                }
        }

        fun transactionsIdListToString(): String {
                return Gson().toJson(this)
        }

        fun toTransactionsIdsList(json: String) {
                if (json.isEmpty()) return
                val transactionIdList = Gson().fromJson(json, UnfinishedTransactions::class.java)
                // Parsed entries are appended after any already held rather than replacing them,
                // and an empty string leaves the list as it was.
                transactionsId = transactionsId.toMutableList().also {
                        it.addAll(transactionIdList.transactionsId)
                }
        }

        fun mapToObject(json: String): UnfinishedTransactions =
                if (json.isEmpty()) {
                        UnfinishedTransactions()
                } else {
                        Gson().fromJson(json, UnfinishedTransactions::class.java)!!
                }
}
