package oms.mmc.widget.wheel

import android.content.Context

/** A text adapter whose owner tells it when its items changed (notifyDataChanged). */
abstract class TextWheelAdapter(context: Context) : WheelTextAdapter(context)
