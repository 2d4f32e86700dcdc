package lannovik.lannovik.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import lannovik.lannovik.R;

/**
 * String helpers shared by the older screens and the login/key/QR code classes.
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String removeWhiteCharacters(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    public static int countNumOfCharacters(String text) {
        return removeWhiteCharacters(text).length();
    }

    /**
     * Phone number in groups of three digits: "123456789" gives "123 456 789".
     */
    public static String addSpace(String text) {
        String digits = removeWhiteCharacters(text);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 3 == 0) builder.append(' ');
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Minutes and seconds in words, e.g. 80 gives "1 minute 20 seconds" (from the plurals).
     */
    public static String secondsToReadable(int seconds, Context context) {
        int minutes = seconds / 60;
        int rest = seconds % 60;
        String minutesText = context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
        String secondsText = context.getResources().getQuantityString(R.plurals.seconds, rest, rest);
        if (minutes == 0) return secondsText;
        return rest == 0 ? minutesText : minutesText + " " + secondsText;
    }

    /**
     * The text up to splitIndex in firstColor, the rest in secondColor.
     */
    public static SpannableString setTwoColorText(String text, int splitIndex, int firstColor, int secondColor) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(firstColor), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(secondColor), splitIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
