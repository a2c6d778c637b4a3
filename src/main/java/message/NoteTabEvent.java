package message;

/** Asks the notes' home for a tab (0 memos, 1 schedule), or (3) for a new note of the tab shown. */
public class NoteTabEvent {
    public final int index;

    public NoteTabEvent(int index) {
        this.index = index;
    }
}
