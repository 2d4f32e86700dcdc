package lannovik.lannovik.cache.tutorial

/**
 * App versions that bring a tutorial of their own, by version code.
 */
enum class VersionsNames(val versionCode: Int) {
    V_235(235)
}
