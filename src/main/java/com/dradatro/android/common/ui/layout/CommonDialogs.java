package com.dradatro.android.common.ui.layout;

/**
 * Base of the app's own dialog collections; the shared dialogs come from DialogFactory.
 */
public class CommonDialogs extends DialogFactory
{
}
