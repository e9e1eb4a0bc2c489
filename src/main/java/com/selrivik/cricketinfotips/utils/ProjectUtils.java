/*
 * Returns a new, not yet shown spinner dialog for the context.
 */
package com.selrivik.cricketinfotips.utils;

import android.content.Context;

public class ProjectUtils {

    public static BookNkickDialog makeProgressDialog(Context context) {
        return new BookNkickDialog(context);
    }
}
