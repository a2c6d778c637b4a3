package model;

/** Posted on the event bus when notes of a type (CommonData.YueLiEnum.NoteType ordinal) were added, changed or deleted. */
public class NoteUpdateEvent {
    public final int type;

    public NoteUpdateEvent(int type) {
        this.type = type;
    }
}
