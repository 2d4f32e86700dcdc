/*
 * Internal Hilt qualifier that tells one binding apart from same-typed ones.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
internal annotation class MainDispatcher
