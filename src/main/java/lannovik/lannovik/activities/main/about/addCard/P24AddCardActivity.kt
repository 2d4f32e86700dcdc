/*
 * Collects a card number, an expiry date and a CVV, formats the fields as the user types and
 * passes each edit to the presenter for validation. Intent extras are read first because
 * initComponents builds the presenter from them. The validity stream is subscribed only after the
 * presenter exists. The presenter calls back through the View interface: it reads field values
 * through the getters, marks fields with showError and reports failures with showErrorMessage. It
 * also opens a follow-up screen with startActivityPage, and that screen's result finishes this
 * activity with a flag for the caller.
 */
package lannovik.lannovik.activities.main.about.addCard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import lannovik.lannovik.R
import lannovik.lannovik.databinding.ActivityP24AddCardBinding
import lannovik.lannovik.utils.makeToLink

class P24AddCardActivity : Activity(), P24AddCardContract.View {

  companion object {
    /**
     * Request code for the page opened by startActivityPage; a result with data for it finishes
     * this activity with the settings flag true.
     */
    private const val ADD_CARD_FROM_SETTINGS = 99
  }

  private lateinit var binding: ActivityP24AddCardBinding
  var count = 0
  /**
   * These defaults are replaced by getStringExtra, which can yield null, so getProviderName and
   * getAuthData fall back to the same values.
   */
  private var providerName: String? = "UNDEFINED"
  private var authData: String? = ":"
  private var configId: Int? = null
  private var isWalletCharge: Boolean = false

  private var presenter: P24AddCardContract.Presenter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityP24AddCardBinding.inflate(layoutInflater)

    if (intent != null) {
      providerName = intent.getStringExtra("card_provider")
      authData = intent.getStringExtra("card_auth_data")
      // Yields -1 when the extra is absent, and the presenter receives that value as is.
      configId = intent.getIntExtra("city_payment_config_id", -1)
      isWalletCharge = intent.getBooleanExtra("is_wallet_view", false)
    }
    initComponents()
    setListeners()
    setObservers()
    setContentView(binding.root)
  }

  override fun onStop() {
    super.onStop()
    presenter?.onStop()
  }

  private fun setListeners() {

    binding.addCardButton.setOnClickListener {
      // Showing progress first also disables the button, so repeat taps cannot request a second
      // token.
      showProgressBar(true)
      presenter?.getAddCardToken()
    }
    binding.cardNrEdit.addTextChangedListener(
      object: TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }
        override fun afterTextChanged(editable: Editable?) {
          // Group the card number digits in blocks of four
          val cardNumber = editable.toString().replace(" ", "").chunked(4).joinToString(" ")
          // setText below fires this watcher again, but the second pass finds the text already
          // grouped, so this check stops the loop; for example, "41111111" becomes "4111 1111".
          // setSelection then moves the cursor to the end.
          if(cardNumber != editable.toString()){
            binding.cardNrEdit.setText(cardNumber)
            binding.cardNrEdit.setSelection(binding.cardNrEdit.length())
          }
          presenter?.validValue(binding.cardNrEdit, 1)
        }
      }
    )
    binding.cardDateEdit.addTextChangedListener(
      object: TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }
        override fun afterTextChanged(editable: Editable?) {
          // Format the expiry date as MM/YY
          val cardDate = editable.toString().replace("/", "").chunked(2).joinToString("/")
          if(cardDate != editable.toString()){
            binding.cardDateEdit.setText(cardDate)
            binding.cardDateEdit.setSelection(binding.cardDateEdit.length())
          }
          if(binding.cardCvvInputEdit.hasWindowFocus())
          presenter?.validValue(binding.cardDateEdit, 2)
        }
      }
    )
    binding.cardCvvInputEdit.addTextChangedListener(
      object: TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }
        override fun afterTextChanged(editable: Editable?) {
          presenter?.validValue(binding.cardCvvInputEdit, 3)
        }
      }
    )
  }

  private fun initComponents() {
    presenter = P24AddCardPresenter(this, configId, isWalletCharge)
    // Stays disabled until the presenter's cardDataValid stream emits true.
    binding.addCardButton.isEnabled = false
    setToolBar()
    val url = "https://www.welrilin.pl/regulamin"
    val p24Link = url.makeToLink(url)
    val style = "<br>$p24Link"
    // The overload that takes flags exists only from API 24, so older devices use the
    // single-argument form.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
      binding.paymentRules.text = Html.fromHtml(getString(R.string.add_card_rules_at, style), Html.FROM_HTML_MODE_COMPACT)
    }else{
      binding.paymentRules.text = Html.fromHtml(getString(R.string.add_card_rules_at, style))
    }
    // Without this movement method, the link in the rules text does not respond to taps.
    binding.paymentRules.movementMethod = LinkMovementMethod.getInstance()
  }

  private fun setToolBar() {
    val window = window
    // statusBarColor takes effect only when system bar backgrounds are drawn and the status bar is
    // not translucent.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
  }

  override fun showError(editText: TextInputEditText, isValid: Boolean) {
      when(editText.id){
        // Card number errors go on the input layout, while date and CVV errors are set on the edit
        // fields themselves.
        binding.cardNrEdit.id -> {
          when(isValid){
            true -> binding.cardNrInputLayout.error = null
            false -> binding.cardNrInputLayout.error = getString(R.string.card_number_error)
          }
        }

        binding.cardDateEdit.id -> {
          when(isValid){
            true -> binding.cardDateEdit.error = null
            false -> binding.cardDateEdit.error = getString(R.string.card_date_error)
          }
        }

        binding.cardCvvInputEdit.id -> {
          when(isValid){
            true -> binding.cardCvvInputEdit.error = null
            false -> binding.cardCvvInputEdit.error = getString(R.string.cvv_code_error)
          }
        }

      }
  }

  override fun showErrorMessage(errorMessage: String) {
    val snack = Snackbar.make(binding.addCardButton, errorMessage, Snackbar.LENGTH_SHORT)
    snack.show()
    // Hiding progress re-enables the button so the user can try again.
    showProgressBar(false)
  }

  private fun setObservers(){
    // Each emitted value enables or disables the add button.
    presenter?.cardDataValid?.subscribe {
      onCardDataValid(it)
    }
  }

  private fun onCardDataValid(active: Boolean) {
    binding.addCardButton.isEnabled = active
  }

  private fun showProgressBar(show: Boolean){
    binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    binding.overlay.visibility = if (show) View.VISIBLE else View.GONE
    binding.addCardButton.isEnabled = !show
  }


  override fun startActivityPage(pageIntent: Intent) {
    startActivityForResult(pageIntent, ADD_CARD_FROM_SETTINGS)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when(requestCode){
      // Without data, only the progress indicator is cleared and the screen stays open.
      ADD_CARD_FROM_SETTINGS ->
        data?.let {
          val returnIntent = Intent()
          returnIntent.putExtra("finish_adding_card_from_settings", true)
          setResult(Activity.RESULT_OK, returnIntent)
          finish()
        } ?: showProgressBar(false)
      // Follows the same finish path with the flag false; without data, nothing happens.
      991 ->
        data?.let {
          val returnIntent = Intent()
          returnIntent.putExtra("finish_adding_card_from_settings", false)
          setResult(Activity.RESULT_OK, returnIntent)
          finish()
        }
    }
  }

  override fun getCardNumber(): String {
    // Removes the grouping spaces, so the presenter receives only the typed digits.
    return binding.cardNrEdit.text?.toString()?.replace(" ", "") ?: ""
  }

  override fun getCardDate(): String {
    // Replacing the slash with "20" widens the year, so "12/25" gives "122025".
    return binding.cardDateEdit.text?.toString()?.replace("/", "20") ?: ""
  }

  override fun getCardCvv(): String {
    return binding.cardCvvInputEdit.text?.toString() ?: ""
  }

  override fun getProviderName(): String {
    return providerName ?: "UNDEFINED"
  }

  override fun getAuthData(): String {
    return authData ?: ":"
  }

  override fun getContext(): Context {
    return this
  }
}
