/*
 * Turns each promotion-check result into view-model changes: it starts payment, opens the
 * promotion info modal, or reports an error. On success it records that the check ran and stores
 * the discount flag. With a discount, it branches on the city of the final ticket: Lodz tickets
 * may get a new price and go straight to payment, while others store the API price and message and
 * show the modal. Without a discount, the outcome depends on whether the ticket requires
 * promotion. It writes directly into the view model's fields and _uiState, and keeps the Activity
 * only to start payment.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPromotionResponse
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

internal class PaymentPromotionCollector(
    private val viewModel: TicketPurchaseViewModel,
    private val activity: Activity,
) : FlowCollector<Resource<CheckPromotionResponse>> {
    override suspend fun emit(
        checkPromotionResponse: Resource<CheckPromotionResponse>,
    ) {
        when (checkPromotionResponse) {
            is Resource.Success -> {
                // Set before any branching, so the flag is true even when the response carries no
                // data.
                viewModel.wasPromotionCheked = true
                println("ZBN payment result: ${checkPromotionResponse.data}")
                // Null data leaves this null rather than false, and the check below then takes the
                // no-discount branch.
                viewModel.userHasDiscountAvailable = checkPromotionResponse.data?.hasDiscount
                if (checkPromotionResponse.data?.hasDiscount == true) { //customer is eligible for the discount on the api level

                    val promotionTicketType = viewModel.finalTicketToPurchase()
                    // Only a final ticket whose city id maps to LODZ takes the direct-payment
                    // path; any other result, including a missing ticket, goes to the modal
                    // branch.
                    if (enumCityIdToAppCity(promotionTicketType?.cityId) == AppCity.LODZ) {
                        //in Lodz we know the alternative price
                        checkPromotionResponse.data.alternativeTicketPriceInCents?.let { alternativeTicketPriceInCents ->
                            viewModel.ticketToBuy = viewModel.ticketToBuy?.copy(
                                price = alternativeTicketPriceInCents.toDouble(),
                            )
                        }
                        // Payment starts right after the optional price swap, without showing the
                        // modal. If alternativeTicketPriceInCents is null, ticketToBuy keeps its
                        // price; otherwise the cents value is stored as a Double, so 450 becomes
                        // 450.0.
                        viewModel.startPaymentProcess(activity = activity)
                    } else {
                        // Here the price and message are only stored for the modal to show, and
                        // ticketToBuy is left unchanged.
                        viewModel.promotionAlternatePriceForTicketFromApi =
                            checkPromotionResponse.data.alternativeTicketPriceInCents
                        viewModel.promotionMessageFromApi = checkPromotionResponse.data.message
                        viewModel.showTicketPromotionModalInfo()
                    }
                } else {//customer has no discount available
                    // The != false test treats a null ticket or a null flag as requiring
                    // promotion, so those cases also end in an error.
                    if (viewModel.ticketToBuy?.isPromotionRequiredForPurchase != false) {
                        // Clears promotion text, hides the modal and resets availability to null,
                        // and falls back to the localized string when the API gives no message.
                        viewModel._uiState.update {
                            it.copy(
                                error = checkPromotionResponse.data?.message
                                    ?: viewModel.context.getString(
                                        AppError.PROMO_TICKET_ERROR_WITH_PROMOTION_CHECK.messageId
                                    ),
                                isLoading = false,
                                promotionText = null,
                                showPromotionStateInfoModal = false,
                                isUserPromotionAvailable = null,
                            )
                        }
                    } else { //ticket does not require promotion - inform about the missing discount
                        // The modal stays open with isUserPromotionAvailable = false so the
                        // user can still buy at the regular price.
                        viewModel._uiState.update {
                            // The API message, or the fallback, goes into promotionText instead of
                            // error.
                            it.copy(
                                isLoading = false,
                                promotionText = checkPromotionResponse.data?.message
                                    ?: viewModel.context.getString(
                                        AppError.PROMO_TICKET_ERROR_WITH_PROMOTION_CHECK.messageId
                                    ),
                                showPromotionStateInfoModal = true,
                                isUserPromotionAvailable = false,
                            )
                        }
                    }
                }
            }

            is Resource.Error -> {
                // Only error and loading are changed; promotion fields keep their earlier values.
                viewModel._uiState.update {
                    it.copy(
                        error = checkPromotionResponse.message,
                        isLoading = false,
                    )
                }
            }

            else -> {}
        }
    }
}
