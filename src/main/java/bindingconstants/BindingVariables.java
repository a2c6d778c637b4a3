package bindingconstants;

/**
 * Data-binding variable ids of the prayer module's row bindings, which Android's build would generate.
 * Every BR class of the app gives one name the same id (oms.mmc.fast.BR).
 */
public class BindingVariables {
  public static final int _all = 0;

  public static final int isSelect = 6;

  public static final int item = 7;
}
