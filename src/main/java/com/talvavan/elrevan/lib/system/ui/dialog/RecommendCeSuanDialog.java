/*
 * Shows a dialog holding one tappable image, whose picture and destination come from the "imgUrl"
 * and "jumpLink" arguments. onCreateView removes the title, makes the window background
 * transparent, loads the image only when a URL was supplied, and sets the tap to dismiss the
 * dialog and then open either a web page or ElrevanPanYearActivity. onStart then shrinks the
 * window to wrap its content.
 */
package com.talvavan.elrevan.lib.system.ui.dialog;

import imageloader.ImageLoader;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity;
import hotyear.HotYearProvider;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import web.AppExitHelper;

/**
 * 推荐测算弹框
 */
public class RecommendCeSuanDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content view, which
        // DialogFragment installs only after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final String link;
        // Stays empty, or becomes null when "imgUrl" is absent; TextUtils.isEmpty covers both, and
        // the image view then keeps whatever the layout gives it.
        String image = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            image = arguments.getString("imgUrl");
            // getString falls back to "innerModule" when "jumpLink" is missing, so a dialog
            // without arguments, or without a link, always leads to the inner page.
            link = arguments.getString("jumpLink", "innerModule");
        } else {
            link = "innerModule";
        }
        View view = inflater.inflate(R.layout.dialog_recommend_cesuan, container, false);
        ImageView imageView = view.findViewById(R.id.Recommend_ivImg);
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().loadImage(getActivity(), image, imageView, R.drawable.elrevan_empty_bg);
        }
        view.findViewById(R.id.Recommend_ivImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is not left on screen behind the page being
                // opened.
                dismiss();
                // Any link starting with "http", including "https", opens in the web browser;
                // everything else opens ElrevanPanYearActivity.
                if (link.startsWith("http")) {
                    goWebCeSuan(link);
                } else {
                    goInnerModule();
                }


            }
        });
        return view;
    }

    /**
     * 打开内部页面
     */
    private void goInnerModule() {
        // The extras come from ElrevanPanYearActivity.getArguments, which is given the year
        // returned by HotYearProvider.
        Intent intent = new Intent(getContext(), ElrevanPanYearActivity.class);
        // The year the pending home offers by default: the flowing year the Ziwei pages offer first.
        intent.putExtras(ElrevanPanYearActivity.getArguments(HotYearProvider.instance.getHotYear(getContext()), true));
        startActivity(intent);
    }


    /**
     * 打开web页面
     */
    private void goWebCeSuan(String link) {
        AppExitHelper.openUrl(getContext(), link);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here rather than in onCreateView because the dialog's window layout
        // is applied by this stage; WRAP_CONTENT in both directions fits the window to the image.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
