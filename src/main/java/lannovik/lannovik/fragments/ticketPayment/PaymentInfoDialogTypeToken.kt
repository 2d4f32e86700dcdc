/*
 * A Gson type token that carries the PaymentInfoDialog type for parsing.
 */
package lannovik.lannovik.fragments.ticketPayment

import com.google.gson.reflect.TypeToken

import lannovik.lannovik.api.remoteConfig.PaymentInfoDialog

class PaymentInfoDialogTypeToken : TypeToken<PaymentInfoDialog>()
