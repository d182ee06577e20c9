/*
 * Extends StartActivity: it injects preferences before the base onCreate, then sets the start
 * layout itself and binds four element views to their handlers. onCreate restores the previous
 * notifier before calling setContentView. The registration made in init_ is already held by this
 * activity's own notifier, so setContentView still triggers onViewChanged. The nested builder
 * starts this class.
 */
package com.branevan.meditation.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.Preferences_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartActivity_
    extends StartActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate returns, so the base already has its
        // preferences. The click bindings happen as soon as the views exist.
        setContentView(R.layout.activity_start);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        preferences = new Preferences_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only this activity's own notifier, on which init_ registered this activity as the
        // listener.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each of earth, sky, gold and fire gets a click listener only if the layout contains it.
        // A missing id leaves that choice unbound and raises no error.
        View earth = hasViews.findViewById(R.id.earth);
        View sky = hasViews.findViewById(R.id.sky);
        View gold = hasViews.findViewById(R.id.gold);
        View fire = hasViews.findViewById(R.id.fire);
        if (earth!= null) {
            earth.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    StartActivity_.this.earth();
                }

            }
            );
        }
        if (sky!= null) {
            sky.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    StartActivity_.this.sky();
                }

            }
            );
        }
        if (gold!= null) {
            gold.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    StartActivity_.this.gold();
                }

            }
            );
        }
        if (fire!= null) {
            fire.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    StartActivity_.this.fire();
                }

            }
            );
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, StartActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a non-Activity context there is nothing to return a result to, so the intent is
            // started plainly. The PostActivityStarter wraps the same context for any follow-up
            // call.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
