/*
 * Abstract binding for fate_view_bazi_table. It exposes a grid of text views in four columns named
 * One to Four, with a G row, a Z row and a ShiShen row, plus the LinearLayout vLlShiShenBox. It
 * also declares six bindable variables: an int type, four boolean flags and a ColorBaZiPan bean.
 * Each variable has a getter here and an abstract setter for the subclass. inflate passes the
 * layout id and the default binding component to ViewDataBinding.inflateInternal.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.ColorBaZiPan;

/** Data binding for fate_view_bazi_table: the four pillars' table of BaZiTableView. */
public abstract class FateViewBaziTableBinding extends ViewDataBinding {
    /**
     * All thirteen views are final and are set once from the constructor's arguments, so a caller
     * can keep them for as long as the binding lives.
     */
    @NonNull public final android.widget.LinearLayout vLlShiShenBox;
    @NonNull public final android.widget.TextView vTvGFour;
    @NonNull public final android.widget.TextView vTvGOne;
    @NonNull public final android.widget.TextView vTvGThree;
    @NonNull public final android.widget.TextView vTvGTwo;
    @NonNull public final android.widget.TextView vTvShiShenFour;
    @NonNull public final android.widget.TextView vTvShiShenOne;
    @NonNull public final android.widget.TextView vTvShiShenThree;
    @NonNull public final android.widget.TextView vTvShiShenTwo;
    @NonNull public final android.widget.TextView vTvZFour;
    @NonNull public final android.widget.TextView vTvZOne;
    @NonNull public final android.widget.TextView vTvZThree;
    @NonNull public final android.widget.TextView vTvZTwo;

    /**
     * These are the protected fields behind the six variables. Before any setter runs they hold
     * Java's defaults: 0 for the int, false for the booleans and null for the bean.
     */
    @Bindable protected int mType;
    @Bindable protected boolean mNeedNaYin;
    @Bindable protected boolean mNeedNaYinTitle;
    @Bindable protected boolean mNeedZangGangTitle;
    @Bindable protected boolean mNeedShiShenTitle;
    @Bindable protected ColorBaZiPan mBean;

    /**
     * The arguments come in the same order as the fields, and each is stored into the field of the
     * same name.
     */
    protected FateViewBaziTableBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout vLlShiShenBox, android.widget.TextView vTvGFour, android.widget.TextView vTvGOne, android.widget.TextView vTvGThree, android.widget.TextView vTvGTwo, android.widget.TextView vTvShiShenFour, android.widget.TextView vTvShiShenOne, android.widget.TextView vTvShiShenThree, android.widget.TextView vTvShiShenTwo, android.widget.TextView vTvZFour, android.widget.TextView vTvZOne, android.widget.TextView vTvZThree, android.widget.TextView vTvZTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLlShiShenBox = vLlShiShenBox;
        this.vTvGFour = vTvGFour;
        this.vTvGOne = vTvGOne;
        this.vTvGThree = vTvGThree;
        this.vTvGTwo = vTvGTwo;
        this.vTvShiShenFour = vTvShiShenFour;
        this.vTvShiShenOne = vTvShiShenOne;
        this.vTvShiShenThree = vTvShiShenThree;
        this.vTvShiShenTwo = vTvShiShenTwo;
        this.vTvZFour = vTvZFour;
        this.vTvZOne = vTvZOne;
        this.vTvZThree = vTvZThree;
        this.vTvZTwo = vTvZTwo;
    }

    /**
     * This class only declares the six setters; the subclass supplies their bodies.
     */
    public abstract void setType(int type);

    public abstract void setNeedNaYin(boolean needNaYin);

    public abstract void setNeedNaYinTitle(boolean needNaYinTitle);

    public abstract void setNeedZangGangTitle(boolean needZangGangTitle);

    public abstract void setNeedShiShenTitle(boolean needShiShenTitle);

    public abstract void setBean(@Nullable ColorBaZiPan bean);

    /**
     * Each getter returns its protected field unchanged.
     */
    public int getType() {
        return mType;
    }

    public boolean getNeedNaYin() {
        return mNeedNaYin;
    }

    public boolean getNeedNaYinTitle() {
        return mNeedNaYinTitle;
    }

    public boolean getNeedZangGangTitle() {
        return mNeedZangGangTitle;
    }

    public boolean getNeedShiShenTitle() {
        return mNeedShiShenTitle;
    }

    @Nullable
    public ColorBaZiPan getBean() {
        return mBean;
    }

    @NonNull
    public static FateViewBaziTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot works as in LayoutInflater: when it is true, the inflated view is added to
        // root.
        return ViewDataBinding.<FateViewBaziTableBinding>inflateInternal(inflater, R.layout.fate_view_bazi_table, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
