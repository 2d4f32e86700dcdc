/*
 * Describes an update offered from remote config and decides which cities should see it.
 */
package lannovik.lannovik.aaaredesign.domain

data class RemoteAppUpdateData(
    val updateVersionCode: Int,
    val updatePriority: Int,
    val updateType: Int,
    val showForCities: List<Int>,
)

/**
 * An empty list shows it everywhere; otherwise only a listed cityId returns true, and null returns
 * false.
 */
fun List<Int>.shouldShow(cityId: Int?) = when {
    isEmpty() -> true
    contains(cityId) -> true
    !contains(cityId) -> false
    cityId == -1 -> false
    else -> true
}
