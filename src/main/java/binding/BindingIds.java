package binding;

/** The news module's data-binding variable ids under the other name its bindings read them by (see BR). */
public class BindingIds {
  public static final int _all = BR._all;

  public static final int adapter = BR.adapter;

  public static final int data = BR.data;

  public static final int value = BR.value;

  public static final int vm = BR.vm;
}
