/*
 * Binds Music entries to themed rows and marks the one whose name matches the theme's saved
 * selection, defaulting to the theme's default sound name. Selection works as in AudioAdapter but
 * without deletion: a tap records the name in memory, reports it to the listener and redraws all
 * rows.
 */
package com.branevan.meditation.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branevan.meditation.R;
import com.branevan.meditation.Theme;
import com.branevan.meditation.beans.Music;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.interfaces.OnMusicSelectListener;

import java.util.List;

public class MusicAdapter extends ArrayAdapter<Music> {

    private OnMusicSelectListener listener;
    private String lastName;
    private Preferences_ preferences;
    private MultiPreferences multiPreferences;

    public MusicAdapter(Context context, List<Music> items) {
        super(context, 0, items);

        preferences = new Preferences_(context);
        multiPreferences = new MultiPreferences(context, String.valueOf(preferences.theme().get()));
        // If the theme has no saved name, the theme's default sound name is highlighted, e.g.
        // "1_chakra_muladhara" for FIRE.
        lastName = multiPreferences.musicName().getOr(Theme.getTheme(preferences.theme().get()).getDefaultSoundName());
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        final ViewHolder viewHolder;
        final Music item = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The layout comes from the theme current at inflation time. Reused rows get their
            // views from the ViewHolder tag, which avoids repeat findViewById lookups.
            convertView = inflater.inflate(Theme.getTheme(preferences.theme().get()).getMusicItem(), parent, false);

            viewHolder.name = convertView.findViewById(R.id.music_name);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        if (item != null) {

            viewHolder.name.setText(item.getName());

            // Names are compared exactly, so every item whose name equals lastName is marked.
            if (item.getName().equals(lastName)) {
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, Theme.getTheme(preferences.theme().get()).getMark(), 0);
                viewHolder.name.setTextColor(getContext().getResources().getColor(R.color.choose_top_text_active_color));
            } else {
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.name.setTextColor(getContext().getResources().getColor(R.color.choose_text_un_active_color));
            }

            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lastName changes before notifyDataSetChanged so the redraw shows the new
                    // mark. A listener must be registered before any tap.
                    lastName = item.getName();
                    listener.musicSelected(item);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    public void setOnMusicSelectedListener(OnMusicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the stored name without a fallback. An unset value therefore gives the empty string,
     * and no row is marked unless an item's name is empty.
     */
    public void updateLastName() {
        lastName = multiPreferences.musicName().get();
    }

    private static class ViewHolder {
        TextView name;
    }
}
