package j3

/** A failed request: its HTTP code (-1 without an answer) and message. */
class RequestError(val code: Int, val message: String?)
