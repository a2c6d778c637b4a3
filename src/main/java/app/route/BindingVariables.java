package app.route;

/**
 * Data-binding variable ids of the feature module's bindings, which Android's build would generate.
 * Every BR class of the app gives one name the same id (oms.mmc.fast.BR); _all (also named all) is 0.
 */
public class BindingVariables {
  public static final int _all = 0;

  public static final int all = 0;

  public static final int adapter = 1;

  public static final int data = 4;

  public static final int pageAdapter = 17;

  public static final int extraData = 34;

  public static final int productAdapter = 18;

  public static final int subTitle = 25;

  public static final int vm = 31;

  public static final int wealAdapter = 32;
}
