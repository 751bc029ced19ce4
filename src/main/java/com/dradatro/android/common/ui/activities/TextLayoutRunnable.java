/*
 * Shows a dialog built from the common title, the layout resource id given at construction and the
 * common OK label. It is packaged as a Runnable so the dialog is shown by whatever later runs it.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.CommonStrings;
import com.dradatro.android.common.ui.layout.DialogFactory;

final class TextLayoutRunnable implements Runnable {
    final PartnerSettingsActivity activity;
    private final int layoutResId;

    TextLayoutRunnable(PartnerSettingsActivity partnerSettingsActivity, int i) {
        this.activity = partnerSettingsActivity;
        this.layoutResId = i;
    }

    @Override
    public final void run() {
        DialogFactory.showDialog(this.activity, DialogFactory.createDialogFromResources(this.activity, CommonStrings.dialogTitle, this.layoutResId, CommonStrings.dialogOk));
    }
}
