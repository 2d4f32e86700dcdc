/*
 * Holds a single city name as a string constant inside a source-only annotation.
 */
package lannovik.lannovik.rx.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CityNames {
    public static final String WARSZAWA = "Warszawa";
}
