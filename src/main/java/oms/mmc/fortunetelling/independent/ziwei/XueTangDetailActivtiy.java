package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Bundle;

import com.talvavan.elrevan.lib.system.bean.ContentArray;

/**
 * The name under which the chart readings open a classroom lesson: the manifest declares it an activity-alias of the
 * course's lesson page {@code ElreVanCourseDetailActivity}, which the system starts for it.
 */
public final class XueTangDetailActivtiy {
    private XueTangDetailActivtiy() {
    }

    /**
     * A lesson opened by its title from a reading's key word ({@code group}, {@code index}: its place in the readings'
     * key tables); the classroom keeps no text under those keys, so the page shows the title alone.
     */
    public static Bundle getArguments(int group, int index, String title) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("Data", new ContentArray(title, null));
        return arguments;
    }
}
