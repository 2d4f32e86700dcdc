/*
 * Public Hilt qualifier, usable outside this module, separating same-typed bindings.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
annotation class MainCoroutineScope
