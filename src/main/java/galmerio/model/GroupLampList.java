package galmerio.model;

/** A row of the pack list: two packs side by side (the second may be empty). */
public class GroupLampList {
    private GroupLampModel groupLamp1;
    private GroupLampModel groupLamp2;

    public GroupLampModel getGroupLamp1() {
        return groupLamp1;
    }

    public GroupLampModel getGroupLamp2() {
        return groupLamp2;
    }
}
