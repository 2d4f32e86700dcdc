/*
 * Keeps a list of unfinished transactions as one JSON string in shared preferences under a single
 * key. Every change reads the stored string, rebuilds an UnfinishedTransactions from it, edits
 * that list in memory and writes the whole list back through saveNewData, so stored order follows
 * insertion order.
 */
package lannovik.lannovik.cache

import android.content.Context

class TransactionCache {

    companion object {
        val UNFINISHED_TRANSACTION = "unfinished_transaction"
    }

    fun unfinishedTransactionList(context: Context): UnfinishedTransactions{
        val unfinishedTransactions =
            SharedPreferencesManager.getUnfinishedTransactions(context, UNFINISHED_TRANSACTION)
        // The !! throws if the stored value comes back null, and an empty string yields an empty
        // list through mapToObject.
        return UnfinishedTransactions().mapToObject(unfinishedTransactions!!)
    }

    fun insertTransactionId(transactionID: String, tName: String, finishTime: String, context: Context){
        val unfinishedTransactions =
            SharedPreferencesManager.getUnfinishedTransactions(context, UNFINISHED_TRANSACTION)
        val unfinishedTransactionsList = UnfinishedTransactions()
        unfinishedTransactionsList
            .toTransactionsIdsList(unfinishedTransactions!!)
        // There is no duplicate check, so inserting the same ID twice stores two entries.
        unfinishedTransactionsList
            .addTransaction(transactionID, tName, finishTime)

        val transactionsString = unfinishedTransactionsList.transactionsIdListToString()
        saveNewData(transactionsString, context)
    }

    fun removeTransactionId(transactionID: String, context: Context){
        val unfinishedTransactions =
            SharedPreferencesManager.getUnfinishedTransactions(context, UNFINISHED_TRANSACTION)
        val unfinishedTransactionsList = UnfinishedTransactions()
        unfinishedTransactionsList.toTransactionsIdsList(unfinishedTransactions!!)

        // When the ID is absent nothing is removed, but the unchanged list is still saved again.
        unfinishedTransactionsList.transactionsId
            .find { it.transactionID == transactionID }
            ?.let { unfinishedTransactionsList.removeTransaction(transactionID) }

        val transactionsString = unfinishedTransactionsList.transactionsIdListToString()
        saveNewData(transactionsString, context)
    }

    private fun saveNewData(s: String, context: Context) {
        SharedPreferencesManager.insertUnfinishedTransaction(s, UNFINISHED_TRANSACTION, context)
    }
}
