/*
 * Builds the fixed list of what's-new entries, each an image with a localized title and
 * description, a number and a flag.
 */
package com.dradatro.android.pedometer.sync;

import android.content.Context;

import com.dradatro.android.common.viewmodel.WhatsNewViewModel;
import com.dradatro.android.pedometer.lite.R;

import java.util.Vector;

public final class WhatsNewProvider
{
    /**
     * Returns a new Vector of four entries on each call, always in the same order.
     */
    public static Vector<WhatsNewViewModel> getWhatsNewItems( Context context )
    {
        Vector<WhatsNewViewModel> items = new Vector<WhatsNewViewModel>();
        
        // The numbers rise 25, 50, 75, 100 across the entries, and only the second entry has its
        // flag set to true.
        items.add( new WhatsNewViewModel( R.drawable.whats_new_mfp, context.getString( R.string.whats_new_7_title ),
                context.getString( R.string.whats_new_7_desc ), 25, false ) );
        items.add( new WhatsNewViewModel( R.drawable.whats_new_stepfrequencychart, context.getString( R.string.whats_new_pedometer_1_title ),
                context.getString( R.string.whats_new_pedometer_1_desc ), 50, true ) );
        items.add( new WhatsNewViewModel( R.drawable.whats_new_stepsensibility, context.getString( R.string.whats_new_pedometer_2_title ),
                context.getString( R.string.whats_new_pedometer_2_desc ), 75, false ) );
        items.add( new WhatsNewViewModel( R.drawable.whats_new_stepcountamount, context.getString( R.string.whats_new_pedometer_3_title ),
                context.getString( R.string.whats_new_pedometer_3_desc ), 100, false ) );
        
        return items;
    }
    
}
