package om;

/** The charms' pay-screen listener (DadePlugin.getPayListener): told how a charm's payment ended, as the store tells it. */
public interface DadePayListener extends payment.PayCallback {
}
