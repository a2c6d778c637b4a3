/*
 * Hooks into the activity's LayoutInflater so that each inflated tag is first offered to a
 * ViewCreator, which may replace standard views. ScrollableViewCreator is one such creator: it
 * swaps list, grid and scroll containers for scrollable versions by tag name. install must run
 * before the activity inflates its layout, since only views inflated afterwards pass through the
 * factory.
 */
package scroll;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.LayoutInflaterFactory;

import oms.mmc.helper.widget.ScrollableGridView;
import oms.mmc.helper.widget.ScrollableListView;
import oms.mmc.helper.widget.ScrollableNestedScrollView;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import oms.mmc.helper.widget.ScrollableScrollView;

public class LayoutFactoryInstaller {
    private Activity activity;
    private ViewCreator creator;

    private LayoutFactoryInstaller(Activity activity, ViewCreator creator) {
        this.activity = activity;
        this.creator = creator;
    }

    public static LayoutFactoryInstaller create(Activity activity, ViewCreator creator) {
        return new LayoutFactoryInstaller(activity, creator);
    }

    public void install() {
        // A LayoutInflater accepts a factory only once, so when one is already set, install does
        // nothing and the creator is never consulted.
        if (LayoutInflaterCompat.getFactory(LayoutInflater.from(activity)) == null) {
            LayoutInflaterCompat.setFactory(LayoutInflater.from(activity), new LayoutInflaterFactory() {
                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    return createView(parent, name, context, attrs);
                }
            });
        }
    }


    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        return creator.createView(activity, parent, name, context, attrs);
    }

    public static class ScrollableViewCreator implements ViewCreator {

        @Override
        public View createView(Activity activity, View parent, String name, Context context, AttributeSet attrs) {

            // Tags are matched exactly, framework widgets by short name and androidx widgets by
            // full class name, so a tag written as android.widget.ListView is not replaced.
            if ("ListView".equals(name)) {
                return new ScrollableListView(context, attrs) {
                };
            }
            if ("GridView".equals(name)) {
                return new ScrollableGridView(context, attrs) {
                };
            }
            if ("ScrollView".equals(name)) {
                return new ScrollableScrollView(context, attrs) {
                };
            }
            if ("androidx.recyclerview.widget.RecyclerView".equals(name)) {
                return new ScrollableRecyclerView(context, attrs) {
                };
            }
            if ("androidx.core.widget.NestedScrollView".equals(name)) {
                return new ScrollableNestedScrollView(context, attrs) {
                };
            }
            // Returning null lets the inflater fall back to its default view creation for every
            // other tag.
            return null;
        }
    }
}
