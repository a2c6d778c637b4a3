package bclistener

import dialog.callback.DefaultBcListener

/** DefaultBcListener (a pop-up item shown, tapped or dismissed) under the name its other callers use. */
abstract class SelteTorListener : DefaultBcListener()
