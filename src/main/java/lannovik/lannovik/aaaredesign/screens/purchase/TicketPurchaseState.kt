/*
 * Holds one immutable snapshot of what the ticket purchase flow tracks: the chosen ticket type,
 * line and side-number selections, ticket owner and invoice data, promotion and pricing figures,
 * payment method and wallet status, plus loading and error flags. As a Kotlin data class it gets
 * structural equality and copy(), so a new state is made by copying the old one with some fields
 * changed rather than by mutating it. It holds no logic of its own; it only groups types from the
 * database entity and payment model layers.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import lannovik.lannovik.aaaredesign.constants.enums.PurchaseCityType
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.payment.GZMVehicleCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

/**
 * Every parameter has a default, so TicketPurchaseState() yields a starting state: not loading,
 * one ticket, normal city type, minimum side-number length 1, minimum top-up 20 and the purchase
 * timer on. Nullable fields start as null, and each Boolean? flag has three values, so null stays
 * distinct from false. ticketCount is nullable even though it defaults to 1.
 */
data class TicketPurchaseState(
    val isLoading: Boolean = false,
    val isChubPriceCalculating: Boolean? = null,
    val ticketEntity: TicketTypeEntity? = null,
    val customSideNumberMaxLength: Int? = null,
    val customSideNumberMinLength: Int = 1,
    val ticketLinesNumbers: List<LineEntity>? = null,
    val ticketSidesNumbers: List<CitySideNumberEntity>? = null,
    val isFiltering: Boolean = false,
    val ticketPurchaseCityType: PurchaseCityType = PurchaseCityType.NORMAL,
    val selectedLinesNumber: List<LineEntity>? = null,
    val isStopSelectingPossible: Boolean = false,
    val isStopTicketSelected: Boolean = false,

    val isStopTicketDataFilledCorrectly: Boolean = false,
    val ticketCount: Int? = 1,
    val lastSelectedDate: String? = null,
    val isPredefinedData: Boolean = false,
    val isUserDeclaredActiveCard: Boolean? = null,

    val originalPriceBeforeDiscount: Double? = null,

    val promotionText: String? = null,

    val showPromotionStateInfoModal: Boolean = false,
    val isUserPromotionAvailable: Boolean? = null,
    val promotionTicketAvailablePrice: Int? = null,

    val ticketOwnerPassenger: UserProfileEntity? = null,
    val ticketOwnerInvoicePassenger: UserProfileEntity? = null,
    val ticketOwnerInvoiceCompany: InvoiceCompanyEntity? = null,
    val userSelectedLines: List<LineEntity>? = null,
    val userSelectedSides: String? = null,
    val userKatowiceData: GZMVehicleCheckResponse? = null,

    val userSelectedPaymentMethod: PayMethodItem? = null,
    val blikCodeRequired: Boolean = false,
    val nonIsEnoughFoundsInWallet: Boolean = false,
    val minimumTopUpValue: Int = 20,
    val startPurchaseTimer: Boolean = true,

    val error: String? = null,

    val ticketPurchaseParams: String? = null,
    val isUserWantInvoice: Boolean = false,
    val isTopUpFailed: Boolean = false
)
