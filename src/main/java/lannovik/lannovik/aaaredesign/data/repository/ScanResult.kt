/*
 * Carries one scan outcome: nullable result text plus separate cancel and failure flags.
 */
package lannovik.lannovik.aaaredesign.data.repository

data class ScanResult(
    val result: String?,
    val isCanceled: Boolean,
    val isFailed: Boolean
)
