/*
 * Stand-in for the maker's feedback library (oms.mmc.example.feedbacklib, served by no registry): its page is a text
 * box and a send button; what is sent is kept here, in the order sent, with the parameters set when it was sent.
 */
package oms.mmc.example.feedbacklib.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackManager {
    private static final Map<String, String> params = new HashMap<>();
    private static final List<String> sent = new ArrayList<>();

    private FeedbackManager() {
    }

    public static void setParams(Map<String, String> values) {
        params.clear();
        if (values != null) params.putAll(values);
    }

    public static Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }

    public static Fragment createFragment() {
        return new FeedbackFragment();
    }

    /** Keeps a message; an empty one is not sent. */
    public static boolean send(String message) {
        if (TextUtils.isEmpty(message == null ? null : message.trim())) return false;
        sent.add(message.trim());
        return true;
    }

    public static List<String> getSent() {
        return Collections.unmodifiableList(sent);
    }

    /** The feedback page: the messages sent so far, a text box and its send button. */
    public static class FeedbackFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout page = new LinearLayout(inflater.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
            page.setPadding(pad, pad, pad, pad);
            TextView history = new TextView(inflater.getContext());
            EditText input = new EditText(inflater.getContext());
            input.setMinLines(4);
            Button send = new Button(inflater.getContext());
            send.setText("发送");
            send.setOnClickListener(v -> {
                if (send(input.getText().toString())) {
                    input.setText("");
                    history.setText(TextUtils.join("\n", sent));
                }
            });
            history.setText(TextUtils.join("\n", sent));
            page.addView(history);
            page.addView(input);
            page.addView(send);
            return page;
        }
    }
}
