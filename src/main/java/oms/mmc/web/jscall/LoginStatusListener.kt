/*
 * Forwards a login status code to JavaScript under the default login callback.
 */
package oms.mmc.web.jscall

private class LoginStatusListener(private val impl: BaseSimJsCallJavaImpl) : Function1<Int, Unit> {
    override fun invoke(status: Int) {
        impl.sendLoginStatus(status)
    }
}
