package almanac.bindings.main;

/**
 * Data-binding variable ids of the fate module's question and report bindings, which Android's build would generate.
 * Every BR class of the app gives one name the same id (oms.mmc.fast.BR); all is 0.
 */
public class BindingIds {
  public static final int all = 0;

  public static final int bean = 3;

  public static final int vm = 31;
}
