/*
 * Bundles a tutorial's version, its cities as integers, and its steps.
 */
package lannovik.lannovik.cache.tutorial

import lannovik.lannovik.model.tutorial.MobileApplicationTutorialStep

data class LocalTutorial(
    val version: VersionsNames,
    val cities: List<Int>,
    val tutorialSteps: List<MobileApplicationTutorialStep>
)
