package callback;

/** A data binding's click listener (ClickListener) under the name the chart pay page's binding makes it by. */
public class CallbackClickListener extends ClickListener {
    public CallbackClickListener(ClickCallback listener, int sourceId) {
        super(listener, sourceId);
    }

    public interface ClickCallback extends Callback {
    }
}
