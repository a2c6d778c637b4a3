package bindingids;

/**
 * Data-binding variable ids of the settings module's bindings, which Android's build would generate. Every BR
 * class of the app gives one name the same id (oms.mmc.fast.BR); _all is 0.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 4;

  public static final int modeAdapter = 12;

  public static final int settingAdapter = 23;

  public static final int vm = 31;
}
