/*
 * Formats prices as Polish-locale strings, either as currency from an integer amount or as a plain
 * number with a złoty suffix.
 */
package lannovik.lannovik.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtil {
    private final static String PLN = " zł";

    public static String getReadableFormatFromPenny(int priceInPenny) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance(
                new Locale("pl", "PL")
        );

        // Divides by 100 in float before formatting, so 1250 becomes 12.5 and prints in pl_PL
        // currency style.
        return formatter.format(priceInPenny / 100f);
    }

    public static String getReadableFormatFromDouble(double priceInPenny) {
        NumberFormat formatter = NumberFormat.getNumberInstance(
                new Locale("pl", "PL")
        );

        // No division happens here: the double is formatted as given, so 12.5 prints as 12,5
        // followed by the suffix.
        return formatter.format(priceInPenny) + PLN;
    }
}
