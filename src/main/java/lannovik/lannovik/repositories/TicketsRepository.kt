/*
 * Wraps ticket-activation, stop-list and stop-price calls from ApiConnector in RxJava Observables,
 * logging failures to Crashlytics and writing results to the local database. Each public method
 * calls one API endpoint and then, inside flatMap, checks isSuccess and developerMessage, logs,
 * persists, and emits either the raw response or a reduced Boolean or TicketType. The side effects
 * inside flatMap run only once a caller subscribes. The Gson helpers turn loosely typed response
 * data into model classes by writing it to JSON and parsing it back. checkIfStopsDownloaded
 * connects the stop reads with fetchStopsList, starting a background fetch when the current city
 * has no stored stops.
 */
package lannovik.lannovik.repositories

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import rx.Observable

import lannovik.lannovik.analitics.AppCrashlitycs
import lannovik.lannovik.analitics.AppCrashlytics
import lannovik.lannovik.api.ApiConnector
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.repository.MTRepository
import lannovik.lannovik.database.repository.TicketsRepository as DbTicketsRepository
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions
import lannovik.lannovik.model.ApiResponse
import lannovik.lannovik.model.BaseModel
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.activation.ActivationMtTicket
import lannovik.lannovik.model.mtCore.MTLines
import lannovik.lannovik.model.mtCore.StopTicketPriceCheckBody
import lannovik.lannovik.model.ticket.various.VariousTicket

class TicketsRepository {

    companion object {
        /**
         * Emits the API response unchanged after its side effects. A failed response that also has
         * a developerMessage is logged twice, once with the message and once with the whole
         * response. Any non-null data is inserted into the database whether or not isSuccess is
         * true. The last insert flag is true when the request carried ticket IDs.
         */
        fun activateTicket(
            context: Context,
            activationMtTicket: ActivationMtTicket,
            truncatedCard: Boolean
        ): Observable<ApiResponse<List<VariousTicket>?>> {

            return ApiConnector.getInstance(context)
                .activateMtOneTimeTicket(activationMtTicket).flatMap {
                    it.developerMessage?.let { developerMessage ->
                        AppCrashlytics.logActivationError(
                            context,
                            developerMessage,
                            activationMtTicket.toString(),
                            activationMtTicket.qrCode,
                            truncatedCard
                        )
                        logDeveloperMessage(developerMessage, context)
                    }
                    if (!it.isSuccess) {
                        AppCrashlytics.logActivationError(
                            context,
                            it.toString(),
                            activationMtTicket.toString(),
                            activationMtTicket.qrCode,
                            truncatedCard
                        )
                    }
                    it.data?.let { data ->
                        DbTicketsRepository.insertPurchasedTickets(context,
                            data,
                            false,
                            null,
                            !activationMtTicket.ticketIds.isNullOrEmpty())
                    }
                    Observable.just(it)
                }
        }

        /**
         * isSuccess is a nullable Boolean here, so null counts as neither failure nor success. A
         * null value skips the failure log and the database update. On failure, only responseData
         * is logged.
         */
        fun activatePeriodicalTicket(
            context: Context,
            activationMtTicket: ActivationMtTicket,
            truncatedCard: Boolean
        ): Observable<BaseModel> {
            return ApiConnector.getInstance(context)
                .activateMtPeriodicalTicket(activationMtTicket).flatMap {
                    it.developerMessage?.let { developerMessage ->
                        AppCrashlytics.logActivationError(
                            context,
                            developerMessage,
                            activationMtTicket.toString(),
                            activationMtTicket.qrCode,
                            truncatedCard
                        )
                        logDeveloperMessage(developerMessage, context)
                    }
                    if (it.isSuccess == false) {
                        AppCrashlytics.logActivationError(
                            context,
                            it.responseData.toString(),
                            activationMtTicket.toString(),
                            activationMtTicket.qrCode,
                            truncatedCard
                        )
                    }
                    it.responseData?.let { responseData ->
                        val ticket = convertActivationResultToSingleTicket(responseData)
                        // The service restart and the database update run only when the flag is
                        // explicitly true and responseData converted to a non-null ticket.
                        if (it.isSuccess == true && it.responseData != null && ticket != null) {
                            TicketRepositoryV2.startGetTicketsService(context, true, false)
                            updatePeriodicalTicket(
                                context,
                                ticket
                            )
                        }
                    }
                    Observable.just(it)
                }
        }

        /**
         * Updates the stored periodical ticket in place rather than inserting new rows as
         * activateTicket does.
         */
        private fun updatePeriodicalTicket(
            context: Context,
            ticket: VariousTicket
        ) {
            DbTicketsRepository.updatePurchasedPeriodicalTicket(
                context,
                ticket
            )
        }

        /**
         * Emits true only when isSuccess is explicitly true and responseData is non-null.
         * runBlocking holds the subscribing thread until conversion, the version update and the
         * save have finished, so true is emitted after the lines are stored. The city ID is read
         * before the blocking block.
         */
        fun fetchStopsList(context: Context): Observable<Boolean> {
            return ApiConnector.getInstance(context)
                .fetchStopsList()
                .flatMap { baseModel ->
                    val isSuccess = baseModel.isSuccess
                    if (isSuccess == true) {
                        val responseData = baseModel.responseData
                        if (responseData != null) {
                            val cityId = CityConfig.getInstance(context).cityId
                            runBlocking {
                                val mtLines = convertMTLinesResult(responseData)
                                // The cached stop-list version is updated before the lines are
                                // saved, in that order.
                                CityCache.getInstance()
                                    .updateCityStopVersion(context, mtLines.version)
                                MTRepository.saveMtLines(context, mtLines, cityId)
                            }
                            Observable.just(true)
                        } else {
                            Observable.just(false)
                        }
                    } else {
                        // Only the not-successful branch logs. A successful response with null
                        // responseData emits false silently.
                        baseModel.developerMessage?.let {
                            logDeveloperMessage(
                                it,
                                context
                            )
                        }
                        Observable.just(false)
                    }
                }
        }

        /**
         * The cached version is read when this method is called, not when the Observable is
         * subscribed, so a late subscription still checks the version from call time.
         */
        fun checkStopsListValidity(context: Context): Observable<Boolean> {
            val currentCityListVersion =
                CityCache.getInstance().getCityStopListVersion(context)

            return ApiConnector.getInstance(context)
                .checkStopsListValidity(currentCityListVersion)
                .flatMap {
                    // Only error code 1 marks the stored list as invalid
                    if (it.errorCode == 1) {
                        Observable.just(false)
                    } else {
                        Observable.just(true)
                    }
                }
        }

        /**
         * Emits null both on failure and when a successful response has no responseData, so
         * callers see the same value in both cases. Only the failure case is logged, together with
         * the configured city name.
         */
        fun checkStopTicketPrice(
            context: Context,
            stopTicketPriceCheckBody: StopTicketPriceCheckBody
        ): Observable<TicketType?> {
            return ApiConnector.getInstance(context)
                .checkStopTicketPrice(stopTicketPriceCheckBody)
                .flatMap {
                    if (it.isSuccess == true) {
                        Observable.just(it.responseData?.let { responseData -> convertToTicketType(responseData) })
                    } else {
                        AppCrashlitycs.logErrorWithCity(
                            "Error checking stop ticket price: " + it.developerMessage,
                            CityConfig.getInstance(context).cityName
                        )
                        Observable.just(null)
                    }

                }
        }

        /**
         * Blocks the calling thread while it reads the stored stops for the cached city ID. Any
         * exception from that read counts as "not downloaded", so a read failure also triggers a
         * fetch.
         */
        fun checkIfStopsDownloaded(context: Context) {
            val isStopsDownloaded = CityCache.getInstance()
                .let { cityCache ->
                    runBlocking {
                        try {
                            MTRepository.getMTStops(context, cityCache.getCityId(context))
                                .isNotEmpty()
                        } catch (e: Exception) {
                            false
                        }
                    }
                }

            if (!isStopsDownloaded) {
                // The fetch runs in GlobalScope on the IO dispatcher, so it is not tied to any
                // caller's lifecycle. Its errors are recorded to Crashlytics, and its Boolean
                // result is ignored.
                GlobalScope.launch(Dispatchers.IO) {
                    fetchStopsList(context).subscribe({}, { FirebaseCrashlytics.getInstance().recordException(it) })
                }
            }
        }

        /**
         * Round-trips data through JSON so that any already-parsed shape, such as a map or list,
         * is re-read as typed VariousTicket objects by JSON field name. A new Gson instance is
         * built on every call.
         */
        fun convertActivationResult(data: Any): List<VariousTicket> {
            val listType: Type = object : TypeToken<List<VariousTicket>>() {}.type
            val gson = Gson()
            val jsonString = gson.toJson(data)

            return gson.fromJson(jsonString, listType)
        }

        /**
         * The same round-trip as convertActivationResult, but it parses a single object instead of
         * a list. activatePeriodicalTicket treats a null result as "no ticket".
         */
        fun convertActivationResultToSingleTicket(data: Any): VariousTicket? {
            val listType: Type = object : TypeToken<VariousTicket>() {}.type
            val gson = Gson()
            val jsonString = gson.toJson(data)

            return gson.fromJson(jsonString, listType)
        }

        /**
         * Used by fetchStopsList. The parsed version field feeds the city stop-list version cache.
         */
        fun convertMTLinesResult(data: Any): MTLines {
            val listType: Type = object : TypeToken<MTLines>() {}.type
            val gson = Gson()
            val jsonString = gson.toJson(data)

            return gson.fromJson(jsonString, listType)
        }

        /**
         * Used by checkStopTicketPrice to turn the response payload into a TicketType.
         */
        fun convertToTicketType(data: Any): TicketType {
            val listType: Type = object : TypeToken<TicketType>() {}.type
            val gson = Gson()
            val jsonString = gson.toJson(data)

            return gson.fromJson(jsonString, listType)
        }

        /**
         * Records the message as a non-fatal Crashlytics exception wrapped in PaymentExceptions,
         * together with the phone number from UserCache.
         */
        private fun logDeveloperMessage(developerMessage: String, context: Context) {
            FirebaseCrashlytics.getInstance()
                .recordException(
                    PaymentExceptions(
                        developerMessage,
                        UserCache.getInstance().getPhone(context)
                    )
                )
        }

    }
}
