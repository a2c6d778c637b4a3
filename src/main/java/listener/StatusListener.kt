package listener

/**
 * The listener a fate dialog (fate.dialog.BaseFragmentDialog) keeps for its status; the dialogs only hold and hand it
 * back (getStatusListener), so it declares no callbacks.
 */
interface StatusListener
