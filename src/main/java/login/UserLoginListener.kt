package login

/**
 * What the login library asks of the app around a login (the application hands one out, a LoginMsgClick).
 */
interface UserLoginListener
