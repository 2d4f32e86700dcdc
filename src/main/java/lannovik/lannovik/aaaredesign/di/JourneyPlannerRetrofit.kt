/*
 * Hilt qualifier picking the Retrofit that creates JourneyPlannerService for its calls.
 */
package lannovik.lannovik.aaaredesign.di

import javax.inject.Qualifier

@Qualifier
internal annotation class JourneyPlannerRetrofit
