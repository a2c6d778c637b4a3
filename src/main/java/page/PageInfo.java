package page;

import android.os.Bundle;

/** A pager's page: its title, the fragment that shows it and that fragment's arguments. */
public class PageInfo {
    public final String title;
    public final Class<?> fragmentClass;
    public final Bundle arguments;

    public PageInfo(String title, Class<?> fragmentClass, Bundle arguments) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
