package lannovik.lannovik.exceptions

/**
 * HTTP 400; the message is the error body the server sent.
 */
class BadRequestThrowable(message: String?) : Throwable(message)
