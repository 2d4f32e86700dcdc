/*
 * Chooses one localized entry from a list of per-language responses, using the same rules for
 * refunds, complete refunds and activation results. Each method scans the whole list once and
 * remembers three candidates. The first is the entry whose language matches the device's default
 * locale. The second is the entry coded ua, kept only when CurrentLanguageUtilKt reports
 * Ukrainian. The third is the English entry. The candidates are then tried in that order, then the
 * list's first element, and finally a new empty result object. A null list returns an empty object
 * as well.
 */
package lannovik.lannovik.utils;

import java.util.List;
import java.util.Locale;

import lannovik.lannovik.model.Refund.CompleteRefundResponse;
import lannovik.lannovik.model.Refund.CompleteRefundResponsePerLang;
import lannovik.lannovik.model.Refund.RefundResponse;
import lannovik.lannovik.model.Refund.RefundResponsePerLang;
import lannovik.lannovik.model.activation.CheckActivationResponse;
import lannovik.lannovik.model.activation.CheckActivationResult;

/*
 *  Picks the entry in the default locale's language, then Ukrainian, then English, then the first one.
 * */
public class LanguageDataFilter {

    /**
     * Compared with equals, so only the exact lowercase code ua counts, unlike the locale checks,
     * which normalize through Locale.
     */
    private static final String UA = "ua";

    public static RefundResponse getRefundResponseInProperLanguague(List<RefundResponsePerLang> refundResponsePerLangs) {
        if (refundResponsePerLangs != null) {

            // Each slot keeps the last matching entry, since later matches overwrite earlier ones;
            // polishRefunds holds the default-locale match, whatever that language is.
            RefundResponse polishRefunds = null, ukrainianRefunds = null, englishRefunds = null;

            for (RefundResponsePerLang refundResponsePerLang : refundResponsePerLangs) {
                // This will always try to get the same language as the default locale
                if (checkLanguageWithLocale(refundResponsePerLang.getLanguage(), Locale.getDefault())) {

                    polishRefunds = refundResponsePerLang.getRefund();

                }

                // We will get English resources if needed
                if (checkLanguageWithLocale(refundResponsePerLang.getLanguage(), Locale.ENGLISH)) {
                    englishRefunds = refundResponsePerLang.getRefund();
                }

                // Each entry's language must be non-null here and in checkLanguageWithLocale, or
                // the call throws NullPointerException.
                if (refundResponsePerLang.getLanguage().equals(UA) && CurrentLanguageUtilKt.isUkrainianLanguage()) {
                    ukrainianRefunds = refundResponsePerLang.getRefund();
                }
            }

            // Example: default locale de, entries pl and en gives English; entries pl and fr give
            // the first entry, pl; default pl gives the pl entry in both cases.
            if (polishRefunds != null) {
                return polishRefunds;
            }

            if (ukrainianRefunds != null && CurrentLanguageUtilKt.isUkrainianLanguage()) {
                return ukrainianRefunds;
            }

            if (englishRefunds != null) {
                return englishRefunds;
            }

            // An empty list passes every check and falls through to a new empty RefundResponse.
            if (!refundResponsePerLangs.isEmpty()) {
                return refundResponsePerLangs.get(0).getRefund();
            }

            return new RefundResponse();
        }

        return new RefundResponse();
    }


    /**
     * Same loop and fallback order as getRefundResponseInProperLanguague, applied to
     * complete-refund entries and returning an empty CompleteRefundResponse when nothing is found.
     */
    @SuppressWarnings("ConstantConditions")
    public static CompleteRefundResponse getCompleteRefundResponseInProperLanguague(List<CompleteRefundResponsePerLang> refundResponsePerLangs) {
        if (refundResponsePerLangs != null) {

            CompleteRefundResponse polishRefunds = null, ukrainianRefunds = null, englishRefunds = null;

            for (CompleteRefundResponsePerLang refundResponsePerLang : refundResponsePerLangs) {

                // This will always try to get the same language as the default locale
                if (checkLanguageWithLocale(refundResponsePerLang.getLanguage(), Locale.getDefault())) {
                    polishRefunds = refundResponsePerLang.getRefund();
                }

                if (checkLanguageWithLocale(refundResponsePerLang.getLanguage(), Locale.ENGLISH)) {
                    englishRefunds = refundResponsePerLang.getRefund();
                }
                if (refundResponsePerLang.getLanguage().equals(UA) && CurrentLanguageUtilKt.isUkrainianLanguage()) {
                    ukrainianRefunds = refundResponsePerLang.getRefund();
                }
            }

            if (polishRefunds != null) {
                return polishRefunds;
            }

            if (ukrainianRefunds != null && CurrentLanguageUtilKt.isUkrainianLanguage()) {
                return ukrainianRefunds;
            }

            if (englishRefunds != null) {
                return englishRefunds;
            }

            if (!refundResponsePerLangs.isEmpty()) {
                return refundResponsePerLangs.get(0).getRefund();
            }

            return new CompleteRefundResponse();
        }

        return new CompleteRefundResponse();
    }

    /**
     * Both sides go through Locale language codes, so PL matches a locale whose language is pl;
     * when the default locale is English, this check and the English check match the same entry.
     */
    private static boolean checkLanguageWithLocale(String language, Locale locale) {
        return (getLanguage(language).equals(locale.getLanguage()));
    }

    /**
     * The Locale constructor lowercases the code, which makes the comparison case-insensitive; a
     * null code throws NullPointerException.
     */
    private static String getLanguage(String langCode) {
        return new Locale(langCode).getLanguage();
    }

    /**
     * Same selection order as the refund methods, reading getLang and getCheckActivationResult and
     * returning an empty CheckActivationResult as the last resort.
     */
    public static CheckActivationResult getActivationResultInProperLanguage(List<CheckActivationResponse> checkActivationResponses) {
        if (checkActivationResponses != null) {

            CheckActivationResult polishRefunds = null, ukrainianRefunds = null, englishRefundResult = null;

            for (CheckActivationResponse checkActivationResponse : checkActivationResponses) {
                if (checkLanguageWithLocale(checkActivationResponse.getLang(), Locale.getDefault())) {
                    polishRefunds = checkActivationResponse.getCheckActivationResult();
                }

                if (checkLanguageWithLocale(checkActivationResponse.getLang(), Locale.ENGLISH)) {
                    englishRefundResult = checkActivationResponse.getCheckActivationResult();
                }

                if (checkActivationResponse.getLang().equals(UA) && CurrentLanguageUtilKt.isUkrainianLanguage()) {
                    ukrainianRefunds = checkActivationResponse.getCheckActivationResult();
                }
            }

            if (polishRefunds != null) {
                return polishRefunds;
            }

            if (ukrainianRefunds != null && CurrentLanguageUtilKt.isUkrainianLanguage()) {
                return ukrainianRefunds;
            }

            if (englishRefundResult != null) {
                return englishRefundResult;
            }

            if (!checkActivationResponses.isEmpty()) {
                return checkActivationResponses.get(0).getCheckActivationResult();
            }

            return new CheckActivationResult();
        }

        return new CheckActivationResult();
    }
}
