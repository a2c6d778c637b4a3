package oms.mmc.fu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The charms' pages: the page gives its view; delayed steps run on the main thread until the view goes. */
public abstract class FyBaseFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getFragmentView(inflater, container, savedInstanceState);
    }

    protected void postDelay(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
