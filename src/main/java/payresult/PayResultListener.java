package payresult;

import paylistener.PayView;

/** The pay step's answer under the name the Ziwei chart page listens by. */
public interface PayResultListener extends PayView {
}
