package paylistener;

/** The pay step's answer under the name the Ziwei year and month pages and readings listen by. */
public interface PayCallback extends PayView {
}
