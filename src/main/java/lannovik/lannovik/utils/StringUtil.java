package lannovik.lannovik.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers of the older version, also used by the program (white space removal for QR codes
 * and the login code, null-or-empty checks).
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Drops every white space character; null stays null.
     */
    public static String removeWhiteCharacters(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s", "");
    }

    /**
     * Groups a phone number by three digits: "123456789" gives "123 456 789". Null gives "".
     */
    public static String addSpace(String text) {
        if (text == null) {
            return "";
        }
        String digits = text.replaceAll("\\s", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 3 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    /**
     * The number of characters other than white space.
     */
    public static int countNumOfCharacters(String text) {
        if (text == null) {
            return 0;
        }
        return text.replaceAll("\\s", "").length();
    }

    /**
     * text up to splitIndex in firstColor, the rest in secondColor.
     */
    public static SpannableString setTwoColorText(String text, int splitIndex, int firstColor, int secondColor) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(firstColor), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(secondColor), splitIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 90 gives "1 min 30 s", 45 gives "45 s", 120 gives "2 min".
     */
    public static String secondsToReadable(int seconds, Context context) {
        int minutes = seconds / 60;
        int rest = seconds % 60;
        if (minutes == 0) {
            return rest + " s";
        }
        return rest == 0 ? minutes + " min" : minutes + " min " + rest + " s";
    }
}
