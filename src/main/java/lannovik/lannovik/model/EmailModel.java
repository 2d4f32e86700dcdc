package lannovik.lannovik.model;

/**
 * Subclasses supply the title and the body text of an email.
 */
public abstract class EmailModel
{
    public static final int $stable = 0;

    public abstract String getEmailTitle();
    public abstract String getEmailContent();
}
