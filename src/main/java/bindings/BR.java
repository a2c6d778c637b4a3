package bindings;

/**
 * Data-binding variable ids of the fate module's report bindings, which Android's build would generate. Every BR class
 * of the app gives one name the same id (oms.mmc.fast.BR); _all (also named all) is 0.
 */
public class BR {
  public static final int _all = 0;

  public static final int all = 0;

  public static final int bean = 3;

  public static final int needNaYin = 13;

  public static final int needNaYinTitle = 14;

  public static final int needShiShenTitle = 15;

  public static final int needZangGangTitle = 16;

  public static final int type = 29;

  public static final int vm = 31;
}
