/*
 * Loads the Verdana typeface from the app assets after the context has been injected, then applies
 * it to any TextView passed to setFont. Views that are not TextViews are left unchanged.
 */
package com.branevan.meditation.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class FontUtil {

    private Typeface font;

    @RootContext
    Context context;

    @AfterInject
    void init(){
        if(font == null){
            font = Typeface.createFromAsset(context.getAssets(), "fonts/Verdana.ttf");
        }
    }

    public void setFont(@NonNull View view){
        // Subclasses of TextView, such as Button, also pass this check.
        if(view instanceof TextView){
            ((TextView) view).setTypeface(font);
        }
    }

}
