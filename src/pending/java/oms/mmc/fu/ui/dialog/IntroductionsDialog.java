/*
 * Builds a dialog with a paged walkthrough. Each index of the text array becomes one prebuilt page
 * that pairs the text and the image at the same index, and a ViewPager shows these pages through
 * an adapter that hands back the same views. Each page selection updates the done button and the
 * dot indicators and sends an analytics event. The extra button on the last page sets wentToOrder
 * before dismissing, so the caller can read afterwards which way the dialog closed.
 */
package oms.mmc.fu.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import analytics2.EventTracker;
import oms.mmc.fu.FuModule;
import oms.mmc.fu.R;
import oms.mmc.fu.utils.CustPagerTransformer;
import oms.mmc.widget.BaseDialog;

public class IntroductionsDialog extends BaseDialog {
    LayoutInflater inflater;
    /**
     * Only the last page's button sets this to true. The close and done buttons leave it false,
     * which lets callers tell those exits apart.
     */
    public boolean wentToOrder = false;
    /**
     * This is the page shown first. A value of 0 leaves the pager on its default first page.
     */
    int startPage = 0;
    /**
     * Passed to setCurrentItem as its smooth-scroll flag; the constructor fills it from
     * collectionFortune.
     */
    boolean smoothScroll = false;

    public IntroductionsDialog(Context context, int startPage, boolean collectionFortune) {
        super(context);
        // Field initializers run before the rest of the constructor body, so both id arrays are
        // already filled when buildContent reads them. context must be assigned before that call,
        // because the inflater is created from it.
        this.context = context;
        this.startPage = startPage;
        this.smoothScroll = collectionFortune;
        buildContent();
    }

    ViewPager viewPager;
    /**
     * These images line up by index with introTextIds: page i shows image i and text i. The loop
     * counts pages by the text array, but getCount uses this array, so the two arrays must keep
     * the same length (nine entries each).
     */
    int[] introImageIds = {
            R.drawable.fy_intro_dialog_1, R.drawable.fy_intro_dialog_2, R.drawable.fy_intro_dialog_5,
            R.drawable.fy_intro_dialog_8, R.drawable.fy_intro_dialog_3, R.drawable.fy_intro_dialog_7,
            R.drawable.fy_intro_dialog_9, R.drawable.fy_intro_dialog_6, R.drawable.fy_intro_dialog_4

    };
    int[] introTextIds = {
            R.string.introdiction_dialog_text1, R.string.introdiction_dialog_text2,
            R.string.introdiction_dialog_text3, R.string.introdiction_dialog_text7,
            R.string.introdiction_dialog_text8, R.string.introdiction_dialog_text9,
            R.string.introdiction_dialog_text10, R.string.introdiction_dialog_text5,
            R.string.introdiction_dialog_text6
    };

    List<View> pageViews;
    Context context;
    LinearLayout navigationBar;
    Button doneButton;

    private void buildContent() {
        pageViews = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Inflated with no parent because setContentView attaches this view later.
        View content = inflater.inflate(R.layout.fy_layout_dialog_introductions, null, false);
        // add all the pages
        for (int i = 0; i < introTextIds.length; i++) {
            // Each page is inflated once and kept in pageViews, so the adapter adds and removes
            // these same instances instead of building new ones.
            View parent = inflater.inflate(R.layout.fy_layout_item_introductions, null, false);
            //get its view reference
            TextView intro_content_txt = (TextView) parent.findViewById(R.id.text);
            ImageView imageView = (ImageView) parent.findViewById(R.id.img_1);

            //setting their contents
            intro_content_txt.setText(introTextIds[i]);
            imageView.setImageResource(introImageIds[i]);
            // This is true only for the final index (8 with nine entries), so only that page shows
            // the go2017 button.
            if (i == introTextIds.length - 1) {

                Button button1 = (Button) parent.findViewById(R.id.go2017);
                button1.setVisibility(View.VISIBLE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "前往请符");
                        // The flag is set before dismiss() so it already reads true by the time
                        // the dialog closes.
                        wentToOrder = true;
                        dismiss();
                    }
                });
            }

            pageViews.add(parent);
        }
        View close = content.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "关闭");
                dismiss();
            }
        });
        // onPageSelected casts child i to an ImageView for i from 0 to 8, so this layout needs at
        // least nine ImageView children in page order.
        navigationBar = (LinearLayout) content.findViewById(R.id.daohang);
        viewPager = (ViewPager) content.findViewById(R.id.content);
        viewPager.setPageTransformer(false, new CustPagerTransformer(context));
        doneButton = (Button) content.findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "我已了解");
                dismiss();
            }
        });
        // The button starts unclickable, and only selecting the last page makes it clickable.
        doneButton.setClickable(false);
        viewPager.setAdapter(new IntroductionsPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // With nine texts, position 8 makes the button clickable and shows the done2 text,
                // while positions 0 to 7 make it unclickable and restore done1.
                if (position == (introTextIds.length - 1)) {
                    doneButton.setClickable(true);
                    doneButton.setText(R.string.done2);
                } else {
                    doneButton.setClickable(false);
                    doneButton.setText(R.string.done1);
                }
                // The dot at the selected index gets the putong drawable, and every other dot gets
                // mei.
                for (int i = 0; i < introTextIds.length; i++) {
                    if (i == position) {
                        ImageView point = (ImageView) navigationBar.getChildAt(i);
                        point.setImageResource((R.drawable.fy_introductions_putong));
                    } else {
                        ImageView point = (ImageView) navigationBar.getChildAt(i);
                        point.setImageResource((R.drawable.fy_introductions_mei));
                    }
                }

                // Positions 0 to 8 send the page labels 1 to 9, and any other position sends no
                // event.
                if (position == 0) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第1页");
                } else if (position == 1) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第2页");
                } else if (position == 2) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第3页");
                } else if (position == 3) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第4页");
                } else if (position == 4) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第5页");
                } else if (position == 5) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第6页");
                } else if (position == 6) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第7页");
                } else if (position == 7) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第8页");
                } else if (position == 8) {
                    EventTracker.onEvent(FuModule.getInstance().getContext(), "dade_explain", "第9页");
                }
            }

        });
        setContentView(content);
        // This runs after the adapter is set and the content is attached, so the pager already has
        // its pages to jump to.
        if (startPage != 0) {
            viewPager.setCurrentItem(startPage, smoothScroll);
        }

    }

    public class IntroductionsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count comes from the image array, while pageViews was built from the text
            // array, so both must match for get(position) to stay in range.
            return introImageIds.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached, not discarded, so a later instantiateItem can add the
            // same instance again.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the key object, which matches the identity check in
            // isViewFromObject.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

    }
}
