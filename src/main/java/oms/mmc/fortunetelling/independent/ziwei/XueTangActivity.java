package oms.mmc.fortunetelling.independent.ziwei;

/**
 * The name under which the Ziwei settings open the classroom (学堂): the manifest declares it an activity-alias of the
 * course's lessons page {@code ElreVanCourseActivity}, which the system starts for it.
 */
public final class XueTangActivity {
    private XueTangActivity() {
    }
}
