package loginmsg

import login.UserLoginListener

/**
 * The app's answer to the login library's requests.
 */
class LoginMsgClick : UserLoginListener
