package oms.mmc.fortunetelling.independent.ziwei;

import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseDetailActivity;

/** A classroom lesson as the chart readings open it (with its getArguments): the course's lesson page. */
public class XueTangDetailActivtiy extends ElreVanCourseDetailActivity {
}
