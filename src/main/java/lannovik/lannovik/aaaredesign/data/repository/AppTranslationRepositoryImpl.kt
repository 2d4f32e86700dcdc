/*
 * Refreshes the translated display text stored for tickets, various tickets, activation tickets
 * and city configs when the device language differs from the stored one or an update is forced.
 * translateAppDataIfNeeded returns a cold flow that runs on the IO dispatcher. It emits Loading
 * and compares the current language key with the one in appDataStore. It then gathers translation
 * keys from all four lists, looks them up in translationDao in chunks of 500, and writes each
 * translated or fallback value back through ticketsDao and cityDao before emitting Success or
 * Error. chunkedQuery is a standalone generic helper for the same chunked lookup pattern.
 */
package lannovik.lannovik.aaaredesign.data.repository

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity
import lannovik.lannovik.aaaredesign.domain.repository.AppTranslationRepository
import lannovik.lannovik.aaaredesign.utils.extensions.extractAllTranslationKeys
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

/**
 * Nothing is kept between calls: every collection of the returned flow reads the DAOs and the data
 * store afresh.
 */
class AppTranslationRepositoryImpl(private val appDataStore: AppDataStore,
                                    private val translationDao: AppTranslationsDao,
                                    val ticketsDao: TicketsDao,
                                    val cityDao: CityDao): AppTranslationRepository {
    /**
     * No work starts until the flow is collected; flowOn moves this whole block onto the IO
     * dispatcher while values still reach the collector in its own context.
     */
    override suspend fun translateAppDataIfNeeded(forceUpdate: Boolean): Flow<Resource<Any>> = flow {
        emit(Resource.Loading)

        // Read from the default Locale at collection time, so a locale change between two
        // collections is picked up by the comparison below.
        val currentLanguageData = getCurrentTranslationKey(Locale.getDefault())

        val lastSavedData = appDataStore.currentLanguageData()

        // Translate only when no language is stored yet, the language changed, or an update is forced
        if(lastSavedData.isEmpty() || currentLanguageData != lastSavedData || forceUpdate) {
            // These four reads are snapshots taken before any write; the update loops later use
            // the ids and fallback values from these snapshots.
            val tickets = ticketsDao.getAllTickets()
            val cities = cityDao.getAllSavedCitiesConfig()
            val variousTickets = ticketsDao.getAllVariousTickets()
            val ticketsForActivation = ticketsDao.getAllTicketForActivation()

            // Tickets, cities, various tickets and activation tickets all feed this key list.
            val allTranslationKeys = mutableListOf<String?>()

            allTranslationKeys.addAll(tickets.extractAllTranslationKeys())
            allTranslationKeys.addAll(cities.extractAllTranslationKeys())
            // Each various ticket adds three entries with nulls kept for now, so two tickets add
            // six entries.
            allTranslationKeys.addAll(variousTickets.flatMap { listOf(it.name?.key, it.discount?.key, it.description?.key) })
            allTranslationKeys.addAll(ticketsForActivation.flatMap { listOf(it.name?.key, it.discount?.key, it.description?.key) })

            if(allTranslationKeys.isNotEmpty() && allTranslationKeys.isNotEmpty()) {
                // Nulls are dropped and duplicates removed so each key is queried once; for
                // example [a, null, a, b] becomes [a, b].
                val nullFreeTranslationKeys = allTranslationKeys.filterNotNull().distinct()

                if (nullFreeTranslationKeys.isNotEmpty()) {
                    val translationsMap = mutableListOf<AppTranslationEntity>()

                    // Keys are queried in chunks of 500 and the results are appended to one list;
                    // 1,230 keys make three queries of 500, 500 and 230.
                    nullFreeTranslationKeys
                        .chunked(500)
                        .forEach { chunk ->
                            translationsMap += translationDao.findTranslationsForKeysInternal(
                                currentLanguageData,
                                chunk
                            )
                        }

                    // runBlocking holds the current thread until every update below has finished,
                    // so Success is only emitted after all writes.
                    runBlocking {
                        // Each field takes the translated value first, then the display held with
                        // its key, then the stored display column; each find scans the whole
                        // translation list.
                        tickets.forEach { ticket ->
                            val name = translationsMap.find { it.key == ticket.name?.key }?.value
                                ?: (ticket.name?.display ?: ticket.displayName)
                            val discount = translationsMap.find { it.key == ticket.discount?.key }?.value
                                ?: (ticket.discount?.display ?: ticket.discountDisplay)
                            val cityName = translationsMap.find { it.key == ticket.cityName?.key }?.value
                                ?: (ticket.cityName?.display ?: ticket.cityNameDisplay)
                            // The filter parameters have no display held with their key, so they
                            // fall straight back to the stored display column.
                            val filterParam1 = translationsMap.find { it.key == ticket.filterParam1?.key }?.value
                                ?: ticket.filterParam1Display
                            val filterParam2 = translationsMap.find { it.key == ticket.filterParam2?.key }?.value
                                ?: ticket.filterParam2Display
                            val filterParam3 = translationsMap.find { it.key == ticket.filterParam3?.key }?.value
                                ?: ticket.filterParam3Display
                            val filterParam4 = translationsMap.find { it.key == ticket.filterParam4?.key }?.value
                                ?: ticket.filterParam4Display
                            ticketsDao.updateTicketDisplayName(
                                name,
                                discount,
                                cityName,
                                filterParam1,
                                filterParam2,
                                filterParam3,
                                filterParam4,
                                ticket.uniqueTicketId
                            )
                        }

                        variousTickets.forEach { ticket ->
                            val name = translationsMap.find { it.key == ticket.name?.key }?.value
                                ?: (ticket.name?.display ?: ticket.displayTicketName)
                            val discount = translationsMap.find { it.key == ticket.discount?.key }?.value
                                ?: (ticket.discount?.display ?: ticket.displayDiscount)
                            val description = translationsMap.find { it.key == ticket.description?.key }?.value
                                ?: (ticket.description?.display ?: ticket.displayDescription)

                            ticketsDao.updateVariousTicketTranslationData(name, discount, description, ticket.id)
                        }

                        ticketsForActivation.forEach { ticket ->
                            val name = translationsMap.find { it.key == ticket.name?.key }?.value
                                ?: (ticket.name?.display ?: ticket.displayTicketName)
                            val discount = translationsMap.find { it.key == ticket.discount?.key }?.value
                                ?: (ticket.discount?.display ?: ticket.displayDiscount)
                            val description = translationsMap.find { it.key == ticket.description?.key }?.value
                                ?: (ticket.description?.display ?: ticket.displayDescription)

                            ticketsDao.updateTicketForActivationData(name, discount, description, ticket.id)
                        }

                        cities.forEach { city ->
                            val name = translationsMap.find { it.key == city.name?.key }?.value
                                ?: (city.name?.display ?: city.displayName)

                            // City configs only have a name to translate and are updated by
                            // cityId.
                            cityDao.updateCityConfigTranslations(name, city.cityId)
                        }
                    }

                    // Called only after every update has run, so an exception during the writes
                    // leaves the stored language unchanged.
                    appDataStore.updateCurrentLanguageData()
                    emit(Resource.Success(Any()))
                } else {
                    // Keys were collected but all were null, so there was nothing to look up.
                    appDataStore.updateCurrentLanguageData()
                    emit(Resource.Error("No translation keys found"))
                }
            } else {
                // Reached when all four source lists produced no keys at all.
                appDataStore.updateCurrentLanguageData()
                emit(Resource.Error("No translation keys found"))
            }
        } else {
            // The language matches and no update was forced, so no DAO is read or written.
            emit(Resource.Success(Any()))
        }
    }.flowOn(Dispatchers.IO)
}

// Runs the query over the list in chunks, one chunk after another, and collects all results
suspend fun <T, R> List<T>.chunkedQuery(
    chunkSize: Int = 500,
    query: suspend (List<T>) -> List<R>
): List<R> {

    // Chunks run one after another, and the results keep the order of the chunks. An empty list
    // runs no query and returns an empty list. A chunkSize of 1,200 over 3,000 items gives calls
    // of 1,200, 1,200 and 600, and chunked throws for a chunkSize of zero or less.
    return this.chunked(size = chunkSize).flatMap { list ->

        query(list)

    }
}
