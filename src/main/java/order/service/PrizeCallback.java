package order.service;

/** The answer to a prize claim: claimed, or already claimed before. */
public class PrizeCallback {
    public void onResult(boolean claimed) {
    }
}
