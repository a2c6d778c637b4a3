package shield;

/** A page that hears when the shield (the review mode, which hides the paid readings) is turned on or off. */
public interface ShieldListener {
    default void onShieldChanged(boolean shield) {
    }
}
