/*
 * Collects card number, expiry date and CVV from the view and registers the card with a payment
 * provider in two network steps. Each call to validValue rechecks one field and emits whether all
 * three fields currently pass, so the view can enable its submit action. getAddCardToken then asks
 * NewPaymentRepository for a continue token and provider base URL on a background thread. With
 * both present, addNewCard posts the card data with that token to the provider using Volley and
 * opens the provider's redirect page. Every failed step shows the same generic error, and onStop
 * cancels a pending repository request.
 */
package lannovik.lannovik.activities.main.about.addCard

import android.util.Base64

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import pl.welrilin.p24lib.transfer.TransferActivity
import pl.welrilin.p24lib.transfer.express.ExpressParams

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.model.card.P24CardAddResult
import lannovik.lannovik.model.paymentsMethods.PaymentDataResponse
import lannovik.lannovik.repositories.NewPaymentRepository
import lannovik.lannovik.rx.DefaultObserver

class P24AddCardPresenter(val view: P24AddCardContract.View,
                          var cityPaymentConfigId: Int? = null,
                          var isWalletCharge: Boolean? = false) : P24AddCardContract.Presenter {

    /**
     * Field ids passed as the second argument of validValue, plus the lengths each field must have
     * once separators are removed.
     */
    companion object {
        const val CARD_NUMBER = 1
        const val CARD_DATE = 2
        const val CARD_CVV = 3
        const val CORRECT_DATE_LENGHT = 4
        const val CORRECT_CART_LENGHT = 16
        const val CORRECT_CVV_LENGHT = 3
    }

    /**
     * A PublishSubject emits only to current subscribers, so a subscriber added later gets nothing
     * until the next validValue call.
     */
    private val validData = PublishSubject.create<Boolean>()

    /**
     * Each flag keeps the last result for its field, so a check of one field can be combined with
     * earlier results for the others.
     */
    private var cardNumberValid = false
    private var cardDateValid = false
    private var cardCvvValid = false

    private var compositeSubscription: CompositeSubscription? = null

    override fun onStop() {
        // After unsubscribe the same CompositeSubscription cannot hold new work, which is why
        // getAddCardToken builds a fresh one when it finds this state.
        compositeSubscription?.run {
            if(!isUnsubscribed) {
                unsubscribe()
                clear()
            }
        }
    }

    override fun validValue(editText: TextInputEditText, intiger: Int) {
        // Null text is treated as an empty string, which fails every length check below.
        val cardNumber = if(editText.text != null && editText.text.toString() != null) editText.text.toString() else ""
        when (intiger) {
            CARD_NUMBER -> {
                // Spaces are stripped before counting, so "1234 5678 9012 3456" (19 characters)
                // counts as 16 digits and is valid.
                cardNumberValid = cardNumber.length > 0 && cardNumber.replace(" ", "").length == CORRECT_CART_LENGHT
                this.view.showError(editText, cardNumberValid)
            }
            CARD_DATE -> {
                // The regex check runs first and && stops at a false result, so the strict parse
                // only sees text shaped like "MM/yy". For "07/29" the regex matches, the parsed
                // date is compared with now, and removing "/" leaves 4 characters.
                cardDateValid = validateCardExpiryDate(cardNumber) && validateExpiryYear(cardNumber) && cardNumber.length > 0 && cardNumber.replace("/", "").length == CORRECT_DATE_LENGHT
                this.view.showError(editText, cardDateValid)
            }
            CARD_CVV -> {
                cardCvvValid = cardNumber.length > 0 && cardNumber.length == CORRECT_CVV_LENGHT
                this.view.showError(editText, cardCvvValid)
            }
        }
        // The combined state is emitted after every field check, even when that field's result did
        // not change.
        validData.onNext(cardCvvValid && cardDateValid && cardNumberValid)
    }

    override fun getCardDataValid(): Observable<Boolean> {
        return validData
    }

    private fun validateCardExpiryDate(expiryDate: String): Boolean {
        val datePattern = "(?:0[1-9]|1[0-2])/[0-9]{2}"
        return Regex(datePattern).matches(expiryDate)
    }

    private fun validateExpiryYear(expiryDate: String) : Boolean {
        // With lenient parsing off, out-of-range values are rejected instead of rolling over into
        // another month or year.
        val sdf = SimpleDateFormat("MM/yy", Locale.getDefault())
        sdf.isLenient = false
        val expDate = sdf.parse(expiryDate)
        return expDate.after(Date())
    }

    override fun getAddCardToken() {

        // In RxJava 1 a subscription added to an unsubscribed CompositeSubscription is cancelled
        // at once, so a new container is made after onStop.
        if(compositeSubscription == null || (compositeSubscription != null && compositeSubscription!!.isUnsubscribed)) compositeSubscription = CompositeSubscription()

        // A config id of -1 is sent as null, and a null wallet flag is sent as false.
        compositeSubscription?.add(NewPaymentRepository.addNewCard(view.getContext(), providerName = view.providerName, cityPaymentConfigId = if(cityPaymentConfigId != null && cityPaymentConfigId == -1) null else cityPaymentConfigId, isWalletCharge = isWalletCharge?:false)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<PaymentDataResponse>() {
                    override fun onNext(paymentDataResponse: PaymentDataResponse?) {
                        super.onNext(paymentDataResponse)
                        // Both the continue token and the base URL must be non-empty to go on.
                        // Otherwise the card data is never sent.
                        if(paymentDataResponse != null && paymentDataResponse.continueToken != null && paymentDataResponse.continueToken.length != 0 && paymentDataResponse.providerBaseUrl != null && paymentDataResponse.providerBaseUrl.length != 0) {

                            addNewCard(paymentDataResponse.continueToken, paymentDataResponse.providerBaseUrl)
                        } else {
                            view.showErrorMessage(view.getContext().getString(R.string.add_card_error_message))
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view.showErrorMessage(view.getContext().getString(R.string.add_card_error_message))
                    }
                }))
    }

    private fun addNewCard(transactionToken: String, baseUrl: String) {
        // Each attempt builds its own request queue and stops it in both listeners once the single
        // response arrives.
        val queue = Volley.newRequestQueue(view.getContext())

        val postParams = JSONObject()
        postParams.put("cardDate", view.getCardDate())
        postParams.put("cardNumber", view.getCardNumber())
        postParams.put("clientName", "lannovik")
        postParams.put("cvv", view.getCardCvv())
        postParams.put("transactionToken", transactionToken)

        // The path is appended with no separator, so the base URL must end with a slash.
        val url = baseUrl+"api/v1/card/pay"

        val request = object: JsonObjectRequest(Request.Method.POST, url, postParams, Response.Listener<JSONObject> { response: JSONObject ->
            queue.stop()

            val jsonString = response.toString()
            val gson = Gson()
            val responseData = gson.fromJson(jsonString, P24CardAddResult::class.java)

            // The transfer screen opens only for a non-empty redirect URL. Otherwise the generic
            // error is shown.
            if(responseData != null && responseData.data != null && !responseData.data.redirectUrl.isNullOrEmpty()) {
                // The redirect URL is handed to the transfer library, which supplies the intent
                // the view starts.
                val params = ExpressParams.create(responseData.data.redirectUrl)
                val intent = TransferActivity.getIntentForExpress(view.getContext(), params)
                view.startActivityPage(intent)
            } else {
                view.showErrorMessage(view.getContext().getString(R.string.add_card_error_message))
            }

        }, Response.ErrorListener { error: VolleyError? ->
            queue.stop()
            view.showErrorMessage(view.getContext().getString(R.string.add_card_error_message))
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                // Base64.DEFAULT inserts line breaks into long output. They are removed so the
                // header value stays on one line.
                val s = "Basic " + Base64.encodeToString(view.getAuthData().toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                map.put("Authorization", s.replace("\n", ""))
                return map
            }
        }
        queue.add(request)
    }
}
