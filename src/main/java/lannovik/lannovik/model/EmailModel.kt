package lannovik.lannovik.model

/**
 * Subclasses supply the title and the body text of an email.
 */
abstract class EmailModel {
    abstract val emailTitle: String
    abstract val emailContent: String
}
