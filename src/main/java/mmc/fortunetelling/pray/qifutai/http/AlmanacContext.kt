package mmc.fortunetelling.pray.qifutai.http

import android.content.Context
import com.velviria.almanac.base.AlmanacApplication

/** The application's context, as the prayer hall's requests ask for it. */
internal fun AlmanacApplication.Companion.getContext(): Context = context
