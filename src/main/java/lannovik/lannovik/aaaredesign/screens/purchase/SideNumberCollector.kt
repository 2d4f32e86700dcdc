/*
 * Applies the result of a side-number QR check to the purchase screen state. A success is checked
 * in order for a missing response body, a missing payload, an invalid QR code and an unavailable
 * side. Each of these clears userSelectedSides and sets an error, using the API message or a
 * generic localized string. Only a valid, available side number is saved in selectedSideNumber and
 * shown together with the view model's ticketSidesNumbers. An error result also clears the
 * selection, and other Resource states change nothing.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.LublinQrCodeCheckResponse

internal class SideNumberCollector(
    private val viewModel: TicketPurchaseViewModel,
) : FlowCollector<Resource<BaseResponse<LublinQrCodeCheckResponse>>> {
    override suspend fun emit(
        sideNumberResponse: Resource<BaseResponse<LublinQrCodeCheckResponse>>,
    ) {
        when (sideNumberResponse) {
            is Resource.Success -> {
                // With no outer data there is no API message, so only the generic error string can
                // be shown.
                if (sideNumberResponse.data == null) {
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            userSelectedSides = null,
                            error = viewModel.context.getString(AppError.UNKNOW_ERROR.messageId),
                        )
                    }
                } else if (sideNumberResponse.data.data == null) {
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            userSelectedSides = null,
                            error = sideNumberResponse.data.message ?: viewModel.context.getString(AppError.UNKNOW_ERROR.messageId),
                        )
                    }
                } else if (sideNumberResponse.data.data!!.isQrCodeValid.not()) {
                    // The !! on data.data cannot fail here, because the branch above already
                    // handled null.
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            userSelectedSides = null,
                            error = sideNumberResponse.data.message ?: viewModel.context.getString(AppError.UNKNOW_ERROR.messageId),
                        )
                    }
                } else if (sideNumberResponse.data.data!!.isAvailable == false) {
                    // Because isAvailable is compared with == false, a null value is not caught
                    // here and falls through to the success branch.
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            userSelectedSides = null,
                            error = sideNumberResponse.data.message ?: viewModel.context.getString(AppError.UNKNOW_ERROR.messageId),
                        )
                    }
                } else {//side number valid and in api is still available
                    // selectedSideNumber is set first because the state update below reads it
                    // back.
                    viewModel.selectedSideNumber = sideNumberResponse.data.data!!.sideNumber
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            ticketSidesNumbers = viewModel.ticketSidesNumbers,
                            userSelectedSides = viewModel.selectedSideNumber,
                        )
                    }
                }
            }

            is Resource.Error -> {
                // The selection is cleared as well, so a stale side number does not stay shown
                // after a failed check.
                viewModel._uiState.update {
                    it.copy(
                        error = sideNumberResponse.message,
                        isLoading = false,
                        userSelectedSides = null,
                    )
                }
            }

            else -> {}
        }
    }
}
