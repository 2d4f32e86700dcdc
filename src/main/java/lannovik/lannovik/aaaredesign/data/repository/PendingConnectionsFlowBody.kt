/*
 * Turns the pending-connections request into a stream of Resource states sent to a FlowCollector.
 * When the device is online, it emits Loading, calls the user service through the repository and
 * maps the result. A 204 response or an empty body becomes Success(null). Any other body becomes
 * Success(body), and a BaseResponse that reports failure is first logged under the category chosen
 * by logErrorType. HTTP errors, thrown exceptions and being offline all end in Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

import java.net.HttpURLConnection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking

import org.slf4j.Logger

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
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

/**
 * Fallback text for the crash loggers when a failed BaseResponse has a null developerMessage.
 */
private const val EMPTY_DEVELOPER_MESSAGE = "Empty developer message"

/**
 * logErrorType picks which log helper gets failures; a null value falls through to logBaseError in
 * each when block.
 */
internal class PendingConnectionsFlowBody(
	private val context: Context,
	private val logErrorType: LogErrorType?,
	private val lannovikCrashlytics: LannovikCrashlytics,
	private val logger: Logger,
	private val repository: UserRepositoryImpl
) {
	/**
	 * Loading is emitted only after connectivity is confirmed, so an offline caller receives a
	 * single Error and no Loading.
	 */
	suspend fun FlowCollector<Resource<Any?>>.collectPendingConnections() {
		if (hasInternetConnection(context)) {
			emit(Resource.Loading)
			try {
				val response = repository.userService.checkPendingConnections()
				response.toString()
				if (response.isSuccessful) {
					// No content or no body: report success without data
					if (response.code() == HttpURLConnection.HTTP_NO_CONTENT || response.body() == null) {
						emit(Resource.Success(null))
					} else {
						// A body that is not a BaseResponse is still passed on unchanged as
						// Success in the else branch below.
						val baseResponse = response.body() as? BaseResponse<*>
						if(baseResponse != null)
						{
							logger.info("ZBN response: ${baseResponse}")
							baseResponse.data.toString()
							// Only an explicit false triggers logging; a null isSuccess is treated
							// like success.
							if (baseResponse.isSuccess == false) {
								when (logErrorType) {
									LogErrorType.PAYMENT -> logPaymentError(
										lannovikCrashlytics,
										response,
										baseResponse.developerMessage ?: EMPTY_DEVELOPER_MESSAGE
									)

									LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
										lannovikCrashlytics,
										response,
										baseResponse.developerMessage ?: EMPTY_DEVELOPER_MESSAGE
									)

									LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
										lannovikCrashlytics,
										response,
										baseResponse.developerMessage ?: EMPTY_DEVELOPER_MESSAGE
									)

									LogErrorType.WALLET -> logWalletError(
										lannovikCrashlytics,
										response,
										baseResponse.developerMessage ?: EMPTY_DEVELOPER_MESSAGE
									)

									else -> logBaseError(
										lannovikCrashlytics,
										response,
										baseResponse.developerMessage ?: EMPTY_DEVELOPER_MESSAGE
									)
								}
							}
							// A failed BaseResponse is still emitted as Success with its full
							// body, so consumers must check isSuccess themselves.
							emit(Resource.Success(response.body()))
						}
						else {
							emit(Resource.Success(response.body()))
						}
					}

				} else {
					// The message is computed once and reused for both the log entry and the
					// emitted Error.
					val errorResponseMessage = runBlocking { errorResponseMessage(response) }
					// For example, code 500 with message "X" is logged as "Response is not
					// BaseResponse: X (500)".
					when (logErrorType) {
						LogErrorType.PAYMENT -> logPaymentError(
							lannovikCrashlytics, response, "Response is not BaseResponse: $errorResponseMessage (${response.code()})"
						)

						LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
							lannovikCrashlytics, response, "Response is not BaseResponse: $errorResponseMessage (${response.code()})"
						)

						LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
							lannovikCrashlytics, response, "Response is not BaseResponse: $errorResponseMessage (${response.code()})"
						)

						LogErrorType.WALLET -> logWalletError(
							lannovikCrashlytics, response, "Response is not BaseResponse: $errorResponseMessage (${response.code()})"
						)

						else -> logBaseError(
							lannovikCrashlytics, response, "Response is not BaseResponse: $errorResponseMessage (${response.code()})"
						)
					}
					emit(Resource.Error(errorResponseMessage))
				}

			} catch (e: Exception) {
				logger.info("ZBN: request catch excteption: $e")
				logRequestException(lannovikCrashlytics, e)
				// A thrown NoConnectivityException is replaced by a new one built from context, so
				// its message matches the offline branch.
				if (e is NoConnectivityException) {
					val noConnectivityException = NoConnectivityException(context)
					emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
				} else {
					// Any other exception maps to the generic error_unexpected string.
					emit(Resource.Error(context.getString(R.string.error_unexpected)))
				}
			}
		} else {
			val noConnectivityException = NoConnectivityException(context)
			logRequestException(lannovikCrashlytics, noConnectivityException)
			emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
		}
	}
}
