/*
 * Connects a consent SDK to the app's Compose UI and analytics. Construction builds the SDK's URL
 * and layer settings, registers this object as the delegate, and loads the stored campaign string.
 * checkConsent sets showConsentDialog when no user choice exists, and the bottom-sheet
 * ConsentDialog's buttons then call acceptAll or rejectAll. Its more-info text instead hides the
 * sheet and opens the SDK's own layer through openSettingsPage. The delegate callbacks clear
 * showProgress and showConsentDialog and ask the analytics object to refresh its data.
 */
package lannovik.lannovik.aaaredesign.analitics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.tiktok.TikTokBusinessSdk
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import net.norrorel.cm_sdk_android_v3.CMPManager
import net.norrorel.cm_sdk_android_v3.CMPManagerDelegate
import net.norrorel.cm_sdk_android_v3.ConsentLayerUIConfig
import net.norrorel.cm_sdk_android_v3.ConsentStatus
import net.norrorel.cm_sdk_android_v3.UrlConfig
import net.norrorel.cm_sdk_android_v3.UserChoiceStatus
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import androidx.compose.material3.MaterialTheme

/**
 * The analytics object comes through a Provider, and get() is only called inside consent
 * callbacks, so it is never resolved while this object is being built.
 */
class ConsentModeManager(
    val context: Context,
    val appDataStore: AppDataStore,
    private val lannovikAnalitycs: Provider<LannovikAnalitycs>
) : CMPManagerDelegate {
    /**
     * Compose state that is set true only in checkConsent, and set false by openSettingsPage,
     * acceptAll, rejectAll and didShowConsentLayer.
     */
    val showConsentDialog = mutableStateOf(false)
    /**
     * True while the SDK layer is being opened; cleared by the forceOpen callback,
     * didCloseConsentLayer or didReceiveError.
     */
    val showProgress = mutableStateOf(false)
    /**
     * Every use goes through a safe call, so a null manager skips the call, and consent queries
     * then compare null with GRANTED, giving false.
     */
    var cMPManager: CMPManager? = null
        private set

    /**
     * Empty when nothing is stored, which getUrlWithCmpData uses to decide whether to append it.
     */
    var userCampaign = ""

    companion object {
        @Volatile
        private var INSTANCE: ConsentModeManager? = null
    }

    init {
        // Only the language part of the default locale is passed, so a locale such as pl-PL yields
        // pl.
        val isoLanguageCode = Locale.getDefault().language
        val config = UrlConfig(
            id = "YOUR_CMP_CODE_ID",
            domain = "delivery.norrorel.net",
            language = isoLanguageCode,
            appName = "TicketApp"
        )


        // Full-screen layer over a black backdrop at 0.5 alpha, with the second layer also full
        // screen.
        val uiConfig = ConsentLayerUIConfig(
            position = ConsentLayerUIConfig.Position.FULL_SCREEN,
            backgroundStyle =  ConsentLayerUIConfig.BackgroundStyle.dimmed(Color.BLACK, 0.5f),
            useFullScreenForSecondLayer = true,
            customClosePosition = false,
            openSettingsIfRejectAvailable = false
        )
        // Passing this as the delegate makes the SDK report show, close, consent and error events
        // to the overrides below.
        cMPManager = CMPManager.getInstance(context, config, uiConfig, this)

        // runBlocking makes the constructor wait for the stored value, and a null result becomes
        // an empty string.
        userCampaign = runBlocking { appDataStore.getUserCampaignUTM() }.orEmpty()
    }

    /**
     * The work is posted to the main looper and runs later, so showConsentDialog has not changed
     * yet when this returns.
     */
    fun checkConsent(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            try {
                // The activity is handed to the SDK before its status is read.
                cMPManager?.setActivity(activity)

                // If user has not yet decided to give consent, show the dialog
                if(cMPManager?.userStatus?.hasUserChoice == UserChoiceStatus.CHOICE_DOESNT_EXIST) {
                    showConsentDialog.value = true
                }

                // Analytics
                if (cMPManager?.getStatusForVendor("TIKTOK_ANALYTICS") == ConsentStatus.GRANTED) {
                    // Tracking starts only when the vendor status is GRANTED; nothing here stops
                    // it again once it has started.
                    TikTokBusinessSdk.startTrack()
                }
            } catch (ex: Exception) {
            }
        }

    }

    /**
     * Hides the custom sheet and shows progress while the SDK opens its own layer. Progress ends
     * in the forceOpen callback, or in the close or error delegate methods.
     */
    fun openSettingsPage(activity: Activity){
        cMPManager?.setActivity(activity)
        showProgress.value = true

        showConsentDialog.value = false

        cMPManager?.forceOpen(true) {
            showProgress.value = false
        }
    }

    /**
     * The dialog is hidden at once, without waiting for the SDK result. Analytics is enabled and
     * onComplete runs only on a successful result, so on failure neither happens.
     */
    private fun acceptAll(onComplete: () -> Unit = {}) {
        cMPManager?.acceptAll { result ->
            if (result.isSuccess) {
                lannovikAnalitycs.get().enableAnalytics(true)
                onComplete()
            }
        }
        showConsentDialog.value = false
    }

    /**
     * Same pattern as acceptAll, but the dialog is hidden before the call. Analytics is disabled
     * only on a successful reject.
     */
    private fun rejectAll(onComplete: () -> Unit = {}) {
        showConsentDialog.value = false
        cMPManager?.rejectAll { result ->
            if (result.isSuccess) {
                lannovikAnalitycs.get().enableAnalytics(false)
                onComplete()
            }
        }
    }

    /**
     * Any status other than GRANTED, or a missing manager, gives false.
     */
    fun hasPurposeConsent(purposesTypes: PurposesTypes): Boolean {
        return cMPManager?.getStatusForPurpose(purposesTypes.type) == ConsentStatus.GRANTED
    }

    /**
     * Same rule as hasPurposeConsent, looked up by vendor id instead of purpose.
     */
    fun isVendorEnabled(vendor: Vendors): Boolean {
        return cMPManager?.getStatusForVendor(vendor.vendorId) == ConsentStatus.GRANTED
    }

    /**
     * Exported consent string from the SDK, or null when there is no manager.
     */
    private fun getUserCmpData(): String? {
        return cMPManager?.exportCMPInfo()
    }

    /**
     * Appends the campaign string, when present, and the exported consent data as cmpimport query
     * text. The url is not parsed or encoded first.
     */
    fun getUrlWithCmpData(url: String): String {
        return url + (if(!userCampaign.isNullOrEmpty()) {"?$userCampaign"}  else {""}) +"?cmpimport=${getUserCmpData()}"
    }

    ////////////////////////////////////////
    ///    Consent manager delegate
    ////////////////////////////////////////

    /**
     * Called if the Consent UI was closed.
     */
    override fun didCloseConsentLayer() {
        showProgress.value = false
    }

    /**
     * Called after consent was received.
     */
    override fun didReceiveConsent(consent: String, jsonObject: Map<String, Any>) {
        // After each consent decision, analytics refreshes its data and the manager's
        // onActivityDestroyed is called.
        lannovikAnalitycs.get().updateAnalyticsData()
        cMPManager?.onActivityDestroyed()
    }

    /**
     * Called when the consent SDK reports an error.
     */
    override fun didReceiveError(error: String) {
        showProgress.value = false
    }

    /**
     * Called when the Consent UI was successfully shown to the user.
     */
    override fun didShowConsentLayer() {
        // Once the SDK layer is visible, the custom sheet is hidden so the two do not show
        // together.
        showConsentDialog.value = false
    }


    /**
     * A Box lays the button bar over the bottom edge of the scrolling list of image, headline,
     * message and more-info text.
     */
    @Composable
    fun ConsentDialog(activity: Activity) {
        val density = LocalDensity.current
        // Height of the button bar in dp, measured after layout. It starts at 0, so the first
        // frame has no bottom spacer.
        var buttonsPadding by remember { mutableStateOf(0.dp) }

        BaseBottomSheet(
            skipPartiallyExpanded = false,
            content = {
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)){
                    item{  
                        Image(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp),
                            painter = painterResource(R.drawable.consent),
                            contentDescription = "Logo",
                        )
                    }

                    item{
                        Text(
                            text = stringResource(R.string.cmp_modal_headline),
                            style = MaterialTheme.typography.titleLarge,
                            modifier = Modifier.padding(bottom = 16.dp)
                        )
                    }
                    item{
                        ConsentMessageText()
                    }
                    // Tapping this hides the sheet and opens the SDK settings layer in its place.
                    item{
                        Text(
                            text = stringResource(R.string.cmp_modal_more_info),
                            modifier = Modifier
                                .padding(vertical = 24.dp)
                                .clickable(onClick = { openSettingsPage(activity) }),
                            style = bodyMedium,
                            color = LannovikTheme.colors.fgAccent
                        )
                    }
                    // A spacer as tall as the button bar lets the last items scroll clear of the
                    // overlaid buttons.
                    item{    Spacer(modifier = Modifier.height(buttonsPadding)) }
                }

                Box (modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter){
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            // Reserve space under the list for the button bar
                            .onGloballyPositioned { coordinates ->
                                buttonsPadding = with(density) {
                                    // The pixel height is converted with the current density, and
                                    // writing the new value recomposes the spacer.
                                    coordinates.size.height.toDp()
                                }
                            },
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        HorizontalDivider()
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both buttons take weight 1f, so they split the row width equally
                            // around the 4 dp gap.
                            PrimaryButton(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .fillMaxWidth()
                                    .weight(1f),
                                text = stringResource(R.string.cmp_modal_deny),
                                containerColor = LannovikTheme.colors.fgSecondary70.copy(alpha = 0.6f),
                                onClick = { rejectAll() }
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            PrimaryButton(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .fillMaxWidth()
                                    .weight(1f),
                                text = stringResource(R.string.cmp_modal_accept_all),
                                onClick = { acceptAll() }
                            )
                        }
                    }
                }

            },
            onDismiss = { },

            )
    }

    @Composable
    private fun ConsentMessageText(modifier: Modifier = Modifier) {
        // The composition's context is used to launch the view intent when the link is tapped.
        val context = LocalContext.current
        val rawHrefText = stringResource(R.string.cmp_modal_message_police)
        // The policy text is inserted as a format argument, so its position in the rendered text
        // can be found afterwards.
        val rawHtmlText = stringResource(R.string.cmp_modal_message, rawHrefText )

        // Parsing is cached per raw string, and toString drops all spans, so only plain text
        // remains.
        val htmlPlainText = remember (rawHtmlText) {
            HtmlCompat.fromHtml(rawHtmlText, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        }

        val annotatedText = buildAnnotatedString {
            append(htmlPlainText)

            // Only the first occurrence is linked. For example, in "Read our policy." with policy
            // text "policy", startIndex is 9 and the range ends at 15. If the text is not found,
            // indexOf gives -1 and no link is added.
            val startIndex = htmlPlainText.indexOf(rawHrefText)

            if (startIndex >= 0) {
                val tag = "URL"
                val url = "https://ticketapp.example/polityka"
                // The style and the annotation share one range, so the underlined text is exactly
                // what the click handler matches.
                addStyle(
                    style = SpanStyle(
                        color = LannovikTheme.colors.fgAccent,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = startIndex,
                    end = startIndex + rawHrefText.length
                )

                addStringAnnotation(
                    tag = tag,
                    annotation = url,
                    start = startIndex,
                    end = startIndex + rawHrefText.length
                )
            }
        }

        val defaultTextStyle = TextStyle(
            color = LannovikTheme.colors.fgDefault,
            fontSize = bodyMedium.fontSize,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp
        )

        // onClick receives the tapped character offset, and the first URL annotation covering it
        // is opened with ACTION_VIEW. Taps outside the range do nothing.
        ClickableText(
            text = annotatedText,
            modifier = modifier.fillMaxWidth(),
            style = defaultTextStyle,
            onClick = { offset ->
                annotatedText.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { annotation ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
                }
            }
        )
    }


}
