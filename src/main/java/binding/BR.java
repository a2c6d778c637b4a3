package binding;

/**
 * Data-binding variable ids of the news module's bindings, which Android's build would generate. Every BR class
 * of the app gives one name the same id (oms.mmc.fast.BR); _all is 0.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int data = 4;

  public static final int value = 30;

  public static final int vm = 31;
}
