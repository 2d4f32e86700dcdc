/*
 * A key or content-type function that ignores its argument and always returns null.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

internal object DeparturesItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
