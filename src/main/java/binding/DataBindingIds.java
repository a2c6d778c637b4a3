package binding;

/** The data bindings' variable ids (BR) under the names the chart pay page's binding reads them by. */
public final class DataBindingIds {
    private DataBindingIds() {
    }

    public static final int ALL = BR._all;
    public static final int VM = BR.vm;
}
