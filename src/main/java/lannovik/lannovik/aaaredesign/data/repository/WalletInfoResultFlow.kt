/*
 * Runs one wallet-info request and reports its outcome to a FlowCollector as Resource values. The
 * connectivity check comes first. When offline, only an Error is emitted. Otherwise Loading is
 * emitted, then repository.paymentService.getWalletInfo() is called and the Retrofit response is
 * mapped: 204 or an empty body becomes Success(null), other 2xx responses become Success(body),
 * and non-2xx responses become Error(message). A BaseResponse reporting failure is still emitted
 * as Success but is logged. Thrown exceptions become Error. logErrorType only chooses which
 * Crashlytics logging function records failures.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

class WalletInfoResultFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: PurchasesRepositoryImpl
) {

    suspend fun invoke(collector: FlowCollector<Resource<Any>>) {

        if (!context.hasInternetConnection()) {
            // A null exception message becomes an empty string, so the Error always has a non-null
            // message.
            val cause = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(cause)
            val msg = cause.message.orEmpty()
            collector.emit(Resource.Error(msg, cause))
            return
        }

        // Loading only after connectivity check
        collector.emit(Resource.Loading)

        try {
            val response = repository.paymentService.getWalletInfo()

            Objects.toString(response)

            if (response.isSuccessful) {
                // as? gives null both when there is no body and when the body is some other type,
                // so a null here alone does not mean the body is empty.
                val baseResponse = response.body() as? BaseResponse
                // Truly no body or wrapper -> e.g. 204 No Content
                if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                    collector.emit(Resource.Success(null))
                    return
                }

                // If backend returns BaseResponse wrapper
                if (baseResponse != null) {
                    // Everything inside this branch ends in Success(body), whether or not the
                    // wrapper reports success.
                    logger.info("ZBN response: ${baseResponse}")

                    baseResponse.data.toString()

                    // Only an explicit false counts as failure. The failure is logged with the
                    // developer message, or a fixed placeholder when that is null, and the Success
                    // below is still emitted.
                    if (baseResponse.isSuccess == false) {
                        val errorMessage = baseResponse.developerMessage ?: "Empty developer message"

                        // A null logErrorType falls through to else, so it is logged as a base
                        // error.
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> {
                                lannovikCrashlytics.logPaymentError(response,errorMessage)
                            }
                            LogErrorType.PAYMENT_CARDS -> {
                                lannovikCrashlytics.logPaymentCardsError(response,errorMessage)
                            }
                            LogErrorType.WALLET -> {
                                lannovikCrashlytics.logWalletError(response,errorMessage)
                            }
                            LogErrorType.JOURNEY_PLANNER -> {
                                lannovikCrashlytics.logJourneyPlannerError(response,errorMessage)
                            }
                            else -> {
                                lannovikCrashlytics.logBaseError(response,errorMessage)
                            }
                        }

                    }

                    collector.emit(Resource.Success(response.body()))
                    return
                }

                // Fallback: body exists but wrapper isn't BaseResponse; still success
                collector.emit(Resource.Success(response.body()))
                return
            } else {

                // HTTP not success -> map to error message and log
                val msg = runBlocking { handleErrorResponseMessage(response).orEmpty() }
                // For example, a 404 whose parsed message is "Not found" is logged as "Response is
                // not BaseResponse: Not found (404)", while the Error emitted below carries only
                // "Not found".
                val logMsg = "Response is not BaseResponse: $msg (${response.code()})"

                when (logErrorType) {
                    LogErrorType.PAYMENT -> {
                        lannovikCrashlytics.logPaymentError(response,logMsg)
                    }
                    LogErrorType.PAYMENT_CARDS -> {
                        lannovikCrashlytics.logPaymentCardsError(response,logMsg)
                    }
                    LogErrorType.WALLET -> {
                        lannovikCrashlytics.logWalletError(response,logMsg)
                    }
                    LogErrorType.JOURNEY_PLANNER -> {
                        lannovikCrashlytics.logJourneyPlannerError(response,logMsg)
                    }
                    else -> {
                        lannovikCrashlytics.logBaseError(response,logMsg)
                    }
                }

                // Unlike the connectivity paths, this Error carries no cause.
                collector.emit(Resource.Error(msg))
                return
            }

        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")

            lannovikCrashlytics.logRequestException(e)
            // A connectivity failure thrown during the call is replaced by a new
            // NoConnectivityException built from context. Its message therefore matches the one
            // from the pre-check path.
            if (e is NoConnectivityException) {
                val cause = NoConnectivityException(context)
                val msg = cause.message.orEmpty()
                collector.emit(Resource.Error(msg, cause))
            } else {
                // Any other unexpected exception
                val msg = context.getString(R.string.error_unexpected)
                collector.emit(Resource.Error(msg))
            }
        }
    }


}
