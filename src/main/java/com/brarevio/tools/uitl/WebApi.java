/*
 * Keeps the Context given at construction in a private field.
 */
package com.brarevio.tools.uitl;

import android.content.Context;

public class WebApi {
    private Context context;

    public WebApi(Context ctx) {
        context = ctx;
    }
}
