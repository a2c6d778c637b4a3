package oms.mmc.fortunetelling.independent.ziwei;

import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseActivity;

/** The Ziwei classroom (学堂) as the settings open it: the course's lessons. */
public class XueTangActivity extends ElreVanCourseActivity {
}
