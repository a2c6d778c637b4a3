/*
 * Dialog base that applies the qifu_declaration_dialog style by default, or a caller-supplied
 * theme through the second constructor.
 */
package galmerio.view;

import android.app.Dialog;
import android.content.Context;

import com.velviria.almanac.qifu.R;

public class DeclarationDialog extends Dialog {

    public DeclarationDialog(Context context) {
        this(context, R.style.qifu_declaration_dialog);
    }

    public DeclarationDialog(Context context, int theme) {
        super(context, theme);
    }
}
