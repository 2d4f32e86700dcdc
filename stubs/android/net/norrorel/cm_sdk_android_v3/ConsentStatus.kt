/* Stand-in for the consent SDK (no registry serves it): the consent of one vendor or purpose, and whether the
 * user has chosen at all. */
package net.norrorel.cm_sdk_android_v3

enum class ConsentStatus { GRANTED, DENIED, CHOICE_DOESNT_EXIST }

enum class UserChoiceStatus { CHOICE_EXISTS, CHOICE_DOESNT_EXIST }

data class UserStatus(val hasUserChoice: UserChoiceStatus)
