package lannovik.lannovik.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Small text helpers shared by the models, screens and QR code builders.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Drops every whitespace character (spaces, tabs, line breaks); null stays null.
     */
    public static String removeWhiteCharacters(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /**
     * The number of characters other than whitespace, e.g. the digits of a typed phone number.
     */
    public static int countNumOfCharacters(String text) {
        return text == null ? 0 : removeWhiteCharacters(text).length();
    }

    /**
     * Groups the characters by three with a space between groups ("123456789" -> "123 456 789").
     */
    public static String addSpace(String text) {
        if (text == null) return null;
        String plain = removeWhiteCharacters(text);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 3 == 0) builder.append(' ');
            builder.append(plain.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Colours the text before splitIndex with firstColor and the rest with secondColor.
     */
    public static Spannable setTwoColorText(String text, int splitIndex, int firstColor, int secondColor) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(firstColor), 0, splitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(secondColor), splitIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
