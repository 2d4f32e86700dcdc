/*
 * Enumerates three purchase modes for a city: AUTOMATIC, MANUAL and HYBRID.
 */
package lannovik.lannovik.model.city;

public enum CityPurchaseType {
    AUTOMATIC,
    MANUAL,
    HYBRID
}
