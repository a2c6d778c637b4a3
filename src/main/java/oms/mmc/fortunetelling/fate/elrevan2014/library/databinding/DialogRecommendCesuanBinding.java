/*
 * Binds the dialog_recommend_cesuan layout. Inflate builds the view tree and passes its root to
 * bind, which finds the one required ImageView and wraps it together with the RelativeLayout root
 * in a binding that cannot be changed afterwards. If the image view is missing, bind throws
 * instead of returning a partial binding.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public final class DialogRecommendCesuanBinding implements ViewBinding{
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView RecommendIvImg;

    @NonNull
    public static DialogRecommendCesuanBinding bind(@NonNull View rootView) {
        // The id is kept in a local so the failure branch can turn it into a readable resource
        // name.
        int id = R.id.Recommend_ivImg;
        ImageView RecommendIvImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (RecommendIvImg == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast, so a root that is not a RelativeLayout fails here with
        // ClassCastException.
        return new DialogRecommendCesuanBinding((RelativeLayout) rootView, RecommendIvImg);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    private DialogRecommendCesuanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView RecommendIvImg) {
        this.rootView = rootView;
        this.RecommendIvImg = RecommendIvImg;
}


    @NonNull
    public static DialogRecommendCesuanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,null , false);
    }

    @NonNull
    public static DialogRecommendCesuanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which is what bind
        // needs, while parent still supplies layout params; attaching is then done by hand, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_recommend_cesuan,parent,false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }
}
