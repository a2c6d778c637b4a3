package fude;

/** A page that shows the user's merit (fude) and keeps its place among those that FuDeManager knows of while it lives. */
public interface FuDeObserver {
}
