/*
 * Extends SoundUtil: each call to getInstance_ builds a new instance holding the given context,
 * with no shared instance.
 */
package com.branevan.meditation.util;

import android.content.Context;

public final class SoundUtil_
    extends SoundUtil
{

    private Context context_;

    private SoundUtil_(Context context) {
        context_ = context;
    }

    public static SoundUtil_ getInstance_(Context context) {
        return new SoundUtil_(context);
    }

}
