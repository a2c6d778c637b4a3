/*
 * Dialog factory that returns a new DefaultDialogHelper on every createHelper call.
 */
package dialog;

import oms.mmc.android.fast.framwork.util.DefaultDialogHelper;

/**
 * 默認的对话框
 *
 */
public class DefaultDialogFactory implements DialogFactory {

    @Override
    public DialogFactory.DialogHelper createHelper() {
        return new DefaultDialogHelper();
    }
}
