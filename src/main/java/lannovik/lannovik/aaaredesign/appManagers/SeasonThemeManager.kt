/*
 * Maps the season type from remote config to settings for the seasonal particle effect. The string
 * is converted with toSeasonType, and each known season picks an effect type. Except for
 * Valentine's, every other setting keeps SeasonalEffectConfig's defaults.
 */
package lannovik.lannovik.aaaredesign.appManagers

import unnamed.SeasonalEffectConfig
import unnamed.SeasonalEffectType
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.SeasonConfig
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.SeasonType
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.toSeasonType

object SeasonThemeManager {
    fun seasonRemoteConfigToStyle(
        seasonConfig: SeasonConfig,
    ): SeasonalEffectConfig {
        return when (seasonConfig.seasonType.toSeasonType()) {
                SeasonType.AUTUMN -> {
                    SeasonalEffectConfig(
                        type = SeasonalEffectType.LEAVES,
                    )
                }

                SeasonType.WINTER -> {

                    SeasonalEffectConfig(
                        type = SeasonalEffectType.SNOWFALL,
                    )
                }

                // Hearts use a fixed count of 20 particles, sized between 10 and 20.
                SeasonType.VALENTINE -> {
                    SeasonalEffectConfig(
                        type = SeasonalEffectType.HEARTS,
                        particleCount =  20,
                        minParticleSize = 10f,
                        maxParticleSize = 20f,
                    )
                }

                // NONE and every other value give a NONE effect, with the second constructor
                // argument set to false.
                SeasonType.NONE -> {
                    SeasonalEffectConfig(
                        SeasonalEffectType.NONE,
                        false,
                    )
                }
                else -> {
                    SeasonalEffectConfig(
                        SeasonalEffectType.NONE,
                        false,
                    )
                }
            }
        }
    }
