package lannovik.lannovik.aaaredesign.screens.purchase

/**
 * A single no-op instance for any (Int) -> Unit callback. It discards the value.
 */
private object IgnoreIntHandler : (Int) -> Unit {
    override fun invoke(ignored: Int) = Unit
}
