/*
 * Extends MainActivity: it fills the injected fields before the base onCreate runs. Once a layout
 * is set, it looks up the views, attaches the share and market click handlers and calls the base
 * init. onCreate installs this activity's own notifier so that init_ registers the activity with
 * it, and setContentView fires that notifier, which calls onViewChanged. The nested builder
 * creates intents that start this class rather than MainActivity.
 */
package com.branevan.meditation.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.navigations.FragmentSwitcher_;
import com.google.android.gms.ads.AdView;
import com.roughike.bottombar.BottomBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Injection comes before MainActivity's onCreate, which reads preferences to pick its layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside init_ goes to whichever notifier is current, so this one is
        // swapped in first. The previous notifier is restored after the base onCreate, so later
        // objects register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        preferences = new Preferences_(this);
        fragmentSwitcher = FragmentSwitcher_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout that is set runs onViewChanged again, so the view fields always point at
        // the current layout's views.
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
        // A view missing from the layout comes back null. Only share and goToMarket are checked,
        // because only they get listeners.
        bottomBar = ((BottomBar) hasViews.findViewById(R.id.bottom_bar));
        goToMarket = ((ImageView) hasViews.findViewById(R.id.go_to_market));
        barContainer = ((LinearLayout) hasViews.findViewById(R.id.bar_container));
        adView = ((AdView) hasViews.findViewById(R.id.ad_view));
        View share = hasViews.findViewById(R.id.share);
        if (share!= null) {
            share.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.share();
                }

            }
            );
        }
        if (goToMarket!= null) {
            goToMarket.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.openMarket();
                }

            }
            );
        }
        // init runs last, after every view field is assigned and both click handlers are attached.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context can receive the result. Any other context can only start the
            // activity, so the request code is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
