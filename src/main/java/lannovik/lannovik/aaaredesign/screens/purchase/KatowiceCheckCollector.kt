/*
 * Handles the vehicle check response before payment and chooses an outcome. A ticket control in
 * progress or a server error message is shown as an error. Otherwise the response is stored, the
 * caller is notified, and payment starts when an Activity is available. Every branch except
 * Loading ends with isLoading set to false.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.payment.GZMVehicleCheckResponse

/** Inner collector class for checkKatowiceData(). */
internal class KatowiceCheckCollector(
    private val vm: TicketPurchaseViewModel,
    private val onResult: () -> Unit,
    private val activity: Activity?,
) : FlowCollector<Resource<GZMVehicleCheckResponse>> {
    override suspend fun emit(resource: Resource<GZMVehicleCheckResponse>) {
        when (resource) {
            is Resource.Success -> {
                val result = resource.data
                // isSuccess means the response was handled, either by showing a specific error or
                // by starting payment. It is false when data is null or there is no Activity, and
                // either case shows the generic unknown error below.
                val isSuccess = result?.let {
                    // A null flag counts as no control in progress, so the check falls through to
                    // the next branches.
                    if (it.isTicketControlInProgress != null && it.isTicketControlInProgress == true) {
                        vm._uiState.update { state ->
                            state.copy(
                                isLoading = false,
                                error = vm.context.getString(AppError.TICKET_CONTROL_IN_PROGRESS.messageId)
                            )
                        }
                        true
                    } else if (it.isSuccess == false && it.errorMessage != null) {
                        vm._uiState.update { state -> state.copy(isLoading = false, error = it.errorMessage) }
                        true
                    } else {
                        vm.katowiceCheckQrCodeResponseData = it
                        vm._uiState.update { state ->
                            state.copy(
                                isLoading = false,
                                userKatowiceData = vm.katowiceCheckQrCodeResponseData
                            )
                        }
                        // onResult runs before the Activity check. With a null Activity the
                        // response is already stored and the callback has fired when the generic
                        // error is set.
                        onResult()
                        if (activity != null) {
                            vm.processPayment(activity)
                            true
                        } else {
                            false
                        }
                    }
                } ?: false
                if (isSuccess.not()) {
                    vm._uiState.update {
                        it.copy(
                            isLoading = false,
                            error = vm.context.getString(AppError.UNKNOW_ERROR.messageId)
                        )
                    }
                }
            }

            is Resource.Loading -> {}

            is Resource.Error -> {
                // Error results show the resource's own message instead of the generic one.
                vm._uiState.update { it.copy(isLoading = false, error = resource.message) }
            }
        }
    }
}
