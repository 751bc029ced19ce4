/*
 * Adds nothing to DialogFactory; callers reach its inherited static createDialogFromResources
 * through this name.
 */
package com.dradatro.android.pedometer.view;

import com.dradatro.android.common.ui.layout.DialogFactory;

public final class AlertDialogHelper extends DialogFactory {
}
