/*
 * Lets the user pick the background sound for the current theme from two lists: the theme's
 * built-in tracks, loaded through SoundUtil, and audio the user added earlier, stored as
 * ExternalMusic Sugar records. A choice in either list writes the name, URI and id into the
 * theme's MultiPreferences store, then tells the other list's adapter to refresh and redraw after
 * the shared name changes. Adding music first checks the storage-read permission, then opens the
 * media picker, saves the picked track with SoundUtil and rebuilds the audio list. The market
 * button is hidden while this screen is resumed and shown again on stop.
 */
package com.branevan.meditation.ui.fragments;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.branevan.meditation.R;
import com.branevan.meditation.Theme;
import com.branevan.meditation.adapters.AudioAdapter;
import com.branevan.meditation.adapters.MusicAdapter;
import com.branevan.meditation.beans.ExternalMusic;
import com.branevan.meditation.beans.Music;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.interfaces.OnAudioSelectListener;
import com.branevan.meditation.interfaces.OnMusicSelectListener;
import com.branevan.meditation.navigations.FragmentSwitcher;
import com.branevan.meditation.util.FontUtil;
import com.branevan.meditation.util.SoundUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class ChooseMusicFragment extends Fragment {
    /**
     * Request code for the storage-read permission, checked in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 124;

    @ViewById(R.id.music_list)
    ListView musicList;
    @ViewById(R.id.audio_list)
    ListView audioList;
    @Bean
    FragmentSwitcher fragmentSwitcher;
    @Bean
    SoundUtil soundUtil;
    @Bean
    FontUtil fontUtil;
    @Pref
    Preferences_ preferences;

    private MusicAdapter musicAdapter;
    private AudioAdapter audioAdapter;
    /**
     * Store named after the current theme number; set in init before either list gets a listener
     * that writes to it.
     */
    private MultiPreferences multiPreferences;

    /**
     * Request code for a picker opened when the permission was already held.
     */
    public static final int SOUND_PICKER_CODE = 123;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Theme.getTheme(preferences.theme().get()).getChooseMusic(), container, false);
    }

    @AfterViews
    void init() {
        // Theme 3 gives a store named "3", so each theme keeps its own music choice and settings.
        multiPreferences = new MultiPreferences(getContext(), String.valueOf(preferences.theme().get()));
        initMusicList();
        initAudioList();
    }

    private void initAudioList() {
        // Every ExternalMusic record is listed; this runs again after each added track, so a new
        // adapter and listener replace the old ones.
        audioAdapter = new AudioAdapter(getContext(), ExternalMusic.listAll(ExternalMusic.class));
        audioList.setAdapter(audioAdapter);
        audioAdapter.setOnAudioSelectListener(new OnAudioSelectListener() {
            @Override
            public void audioSelected(ExternalMusic music) {
                // An external track is saved with its URI and a musicId of 0.
                multiPreferences.edit().musicUri().put(music.getUri()).apply();
                multiPreferences.edit().musicName().put(music.getName()).apply();
                multiPreferences.edit().musicId().put(0).apply();
                // The built-in list is refreshed and redrawn so it reflects the name just saved.
                musicAdapter.updateLastName();
                musicAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initMusicList() {
        musicAdapter = new MusicAdapter(
                getContext(),
                soundUtil.initMusicList(Theme.getTheme(preferences.theme().get()).getMusic()));
        musicList.setAdapter(musicAdapter);
        musicAdapter.setOnMusicSelectedListener(new OnMusicSelectListener() {
            @Override
            public void musicSelected(Music music) {
                // A built-in track is saved with its id and a null URI, which clears any external
                // choice.
                multiPreferences.edit().musicName().put(music.getName()).apply();
                multiPreferences.edit().musicUri().put(null).apply();
                multiPreferences.edit().musicId().put(music.getId()).apply();
                audioAdapter.updateLastName();
                audioAdapter.notifyDataSetChanged();
            }
        });
    }

    @Click(R.id.back)
    void goBack() {
        // The back button returns to the settings tab through the shared switcher.
        fragmentSwitcher.switchFragment(R.id.fragment_settings, getFragmentManager());
    }

    @Click(R.id.add_my_music)
    void addMyMusic() {
        // Without the permission the picker is not opened yet; onRequestPermissionsResult opens it
        // once the permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, SOUND_PICKER_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by the picker started after the permission was granted
        if (requestCode == SOUND_PICKER_CODE || requestCode == 1) {
            // Only a picked track, an OK result with its URI, is saved.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The display name comes from the result intent, and the URI is saved as text
                // beside it.
                String name = soundUtil.parseSound(data, getContext());
                soundUtil.saveAudio(name, uri.toString());
                // The audio list is rebuilt so the new record appears.
                initAudioList();
            }
        }
        // The parent handler runs for every request code, including the codes handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Only one permission was requested, so a single granted entry is required; a denial
            // or an empty result shows the toast instead.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);
            } else {
                Toast.makeText(getContext(), R.string.need_get_permission, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @AfterViews
    void setFonts() {
        // These views are found through the activity, so the fragment's layout must already be
        // attached to it.
        fontUtil.setFont(getActivity().findViewById(R.id.title));
        fontUtil.setFont(getActivity().findViewById(R.id.add_my_music));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden for as long as this screen is resumed, and made visible again in onStop.
        getActivity().findViewById(R.id.go_to_market).setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().findViewById(R.id.go_to_market).setVisibility(View.VISIBLE);
    }
}
