/*
 * Reads a serializable collection of what's-new view models from the intent, copies it into a list
 * for the pager adapter and then waits for the close button.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradatro.android.common.pager.WhatsNewPagerAdapter;
import com.dradatro.android.common.viewmodel.WhatsNewViewModel;
import com.dradatro.android.pedometer.lite.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Pages through the what's-new items of the "whatsNew" extra. The button closes the screen and
 * starts the activity named by the "class" extra, if there is one.
 */
public class WhatsNewActivity extends FragmentActivity
    implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whats_new);
        // The extra must be present: a missing one makes the ArrayList copy throw a
        // NullPointerException, and the unchecked cast requires the sender to put
        // WhatsNewViewModel items.
        ArrayList<WhatsNewViewModel> items = new ArrayList<WhatsNewViewModel>((Collection<WhatsNewViewModel>)getIntent().getSerializableExtra("whatsNew"));
        ((ViewPager)findViewById(R.id.whats_new_pager)).setAdapter(new WhatsNewPagerAdapter(getSupportFragmentManager(), items));
        findViewById(R.id.whats_new_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Read on each click from the intent that opened this screen.
        String following = getIntent().getStringExtra("class");
        if (following != null)
        {
            try
            {
                // The extra must hold a fully qualified class name for Class.forName to resolve
                // it.
                startActivity(new Intent(this, Class.forName(following)));
            } catch (ClassNotFoundException e)
            {
                // An unknown name ends in an unchecked exception instead of just closing the
                // screen.
                throw new IllegalStateException(e);
            }
        }
        // Reached with or without a following screen.
        finish();
    }
}
