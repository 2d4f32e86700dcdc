/*
 * Exposes one accessor that returns the concrete UserRepositoryImpl.
 */
package lannovik.lannovik.aaaredesign.data.repository

interface UserRepositoryEntryPoint {
    fun userRepository(): UserRepositoryImpl
}
