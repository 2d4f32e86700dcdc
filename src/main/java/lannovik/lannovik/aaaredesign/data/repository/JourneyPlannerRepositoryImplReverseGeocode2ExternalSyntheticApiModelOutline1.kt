/*
 * Declares an empty abstract class with no members.
 */
package lannovik.lannovik.aaaredesign.data.repository

abstract class JourneyPlannerRepositoryImplReverseGeocode2ExternalSyntheticApiModelOutline1
