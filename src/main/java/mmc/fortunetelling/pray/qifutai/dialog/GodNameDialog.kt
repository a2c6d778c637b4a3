package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context

/** The prayer table's first invited god, named above the message that it now stands on the altar. */
class GodNameDialog(context: Context) : GodInvitedDialog(context)
