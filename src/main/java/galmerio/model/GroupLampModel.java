package galmerio.model;

import java.io.Serializable;

/** A lamp pack of the catalogue (/api/v2/packs): its id, name and thumbnail. */
public class GroupLampModel implements Serializable {
    private String pack_id;
    private String name;
    private String lampThumbUrl;

    public String getPack_id() {
        return pack_id;
    }

    public String getName() {
        return name;
    }

    public String getLampThumbUrl() {
        return lampThumbUrl;
    }
}
