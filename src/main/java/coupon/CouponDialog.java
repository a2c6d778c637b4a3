package coupon;

/** The chart page's coupon offer: the page keeps a place for it and shows none in this build. */
public class CouponDialog {
}
