package bindingconstants;

/**
 * Data-binding variable ids of the prayer module's row bindings, which Android's build would generate.
 * Every BR class of the app gives one name the same id (oms.mmc.fast.BR).
 */
public class BindingVariables {
  public static final int _all = 0;

  public static final int isSelect = 6;

  public static final int item = 7;

  public static final int adapter = 1;

  public static final int itemList = 9;

  public static final int propBean = 19;

  public static final int vm = 31;

  public static final int propBean1 = 34;

  public static final int propBean2 = 35;

  public static final int propBean3 = 36;

  public static final int imgUrl = 37;
}
