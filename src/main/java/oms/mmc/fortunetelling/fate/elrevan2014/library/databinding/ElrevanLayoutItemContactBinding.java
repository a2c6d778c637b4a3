/*
 * Hand-written binding for the contact row. inflate inflates the layout, adds it to the parent if
 * asked, and the private constructor looks up each view by id once into public final fields.
 * setItem stores the person and calls FateDataBinding's changed(), but bindVariables writes to no
 * view here, so whoever holds these fields fills the row. findViewById returns null for an id that
 * is absent from the layout, so any of these fields can be null.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.fate.databinding.FateDataBinding;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;

/** Data binding of elrevan_layout_item_contact: one person of the contact list; its variable is the person. */
public class ElrevanLayoutItemContactBinding extends FateDataBinding {
    public final View clItem;
    public final ImageView ivAvatar;
    public final ImageView ivPaid;
    public final ImageView ContactItemIvGender;
    public final TextView tvNickname;
    public final TextView tvGender;
    public final TextView tvExample;
    public final TextView tvBirthdaySolar;
    public final TextView tvBirthdayLunar;
    public final TextView ContactItemRemark;
    public final TextView ContactItemTvSelected;
    public final View ContactItemLlFunctions;
    public final View ContactItemBzFunctions;
    public final TextView ContactItemTvMingPan;
    public final TextView ContactItemTvAnalysis;
    public final TextView ContactItemTvLiuNian;
    public final TextView ContactItemTvLiuYueYunShi;
    public final TextView ContactItemTvBzPaiPan;
    public final TextView ContactItemTvBzAnalysis;

    /**
     * The person last passed to setItem, and null before the first call. Only getItem reads it;
     * bindVariables does not.
     */
    private ElrevanContact item;

    /**
     * Private, so instances come only from inflate.
     */
    private ElrevanLayoutItemContactBinding(@NonNull View root) {
        super(root);
        clItem = root.findViewById(R.id.clItem);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        ivPaid = root.findViewById(R.id.ivPaid);
        ContactItemIvGender = root.findViewById(R.id.ContactItem_ivGender);
        tvNickname = root.findViewById(R.id.tvNickname);
        tvGender = root.findViewById(R.id.tvGender);
        tvExample = root.findViewById(R.id.tvExample);
        tvBirthdaySolar = root.findViewById(R.id.tvBirthdaySolar);
        tvBirthdayLunar = root.findViewById(R.id.tvBirthdayLunar);
        ContactItemRemark = root.findViewById(R.id.ContactItem_remark);
        ContactItemTvSelected = root.findViewById(R.id.ContactItem_tvSelected);
        ContactItemLlFunctions = root.findViewById(R.id.ContactItem_llFunctions);
        ContactItemBzFunctions = root.findViewById(R.id.ContactItem_bzFunctions);
        ContactItemTvMingPan = root.findViewById(R.id.ContactItem_tvMingPan);
        ContactItemTvAnalysis = root.findViewById(R.id.ContactItem_tvAnalysis);
        ContactItemTvLiuNian = root.findViewById(R.id.ContactItem_tvLiuNian);
        ContactItemTvLiuYueYunShi = root.findViewById(R.id.ContactItem_tvLiuYueYunShi);
        ContactItemTvBzPaiPan = root.findViewById(R.id.ContactItem_tvBzPaiPan);
        ContactItemTvBzAnalysis = root.findViewById(R.id.ContactItem_tvBzAnalysis);
    }

    @NonNull
    public static ElrevanLayoutItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false applies the parent's layout params but returns the
        // row itself rather than the parent. The row is then added by hand on the next line.
        View root = inflater.inflate(R.layout.elrevan_layout_item_contact, parent, false);
        // With a null parent the row stays detached, even when attachToParent is true.
        if (attachToParent && parent != null) parent.addView(root);
        return new ElrevanLayoutItemContactBinding(root);
    }

    public ElrevanContact getItem() {
        return item;
    }

    public void setItem(ElrevanContact item) {
        this.item = item;
        // The field is stored before FateDataBinding is signalled, so any rebind that changed()
        // triggers sees the new person.
        changed();
    }

    @Override
    protected void bindVariables() {
        // the binder sets the views itself; the layout binds no expression of the person
    }
}
