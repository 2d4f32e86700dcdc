package lannovik.lannovik.cache.tutorial

/**
 * The tutorials shipped in the app itself (not fetched), looked up by the version that brings them.
 * None of their steps are in this source, so the list is empty and no local tutorial is shown.
 */
object LocalTutorials {

    private val tutorials: List<LocalTutorial> = emptyList()

    fun localTutorialToShow(versionCode: Int): LocalTutorial? =
        tutorials.firstOrNull { it.version.versionCode == versionCode }
}
