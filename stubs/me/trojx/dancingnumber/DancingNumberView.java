/* Stand-in for DancingNumber (me.trojx.dancingnumber), which is not served: a text view that shows its number at once, without the counting effect. */
package me.trojx.dancingnumber;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DancingNumberView extends AppCompatTextView {
    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
