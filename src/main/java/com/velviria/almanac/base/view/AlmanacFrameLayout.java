/*
 * Provides a plain FrameLayout: the constructor ignores its int argument, and setAlmanacData
 * accepts data but does nothing with it.
 */
package com.velviria.almanac.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

public class AlmanacFrameLayout extends FrameLayout
{

    public AlmanacFrameLayout(Context context, int r)
    {
        super(context);
    }

    public void setAlmanacData(AlmanacData data)
    {

    }
}
