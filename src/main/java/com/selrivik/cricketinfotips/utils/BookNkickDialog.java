/*
 * A spinner-only dialog that the user cannot dismiss.
 */
package com.selrivik.cricketinfotips.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A non-cancelable dialog holding a spinner, shown while a list loads.
 */
public class BookNkickDialog extends Dialog {

    public BookNkickDialog(Context context) {
        super(context);
        // Back and outside taps do nothing, so whoever shows it must dismiss it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
