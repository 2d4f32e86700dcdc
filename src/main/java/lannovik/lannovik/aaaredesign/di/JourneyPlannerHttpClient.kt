/*
 * Hilt qualifier picking the cached, token-authenticated OkHttpClient over the main one.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
internal annotation class JourneyPlannerHttpClient
