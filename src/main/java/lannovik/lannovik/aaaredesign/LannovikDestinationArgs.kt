/*
 * Navigation argument keys for passing a user phone number or message.
 */
package lannovik.lannovik.aaaredesign

object LannovikDestinationArgs {
    const val USER_PHONE_NUMBER = "userPhoneNumber"
    const val USER_MESSAGE_ARG = "userMessage"
}
