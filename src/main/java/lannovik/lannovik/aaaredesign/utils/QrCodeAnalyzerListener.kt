/*
 * Declares a single callback that receives one untyped, possibly null result.
 */
package lannovik.lannovik.aaaredesign.utils

interface QrCodeAnalyzerListener {

    /**
     * Implementers must check for null and cast before using the result.
     */
    fun onResult(result: Any?)
}
