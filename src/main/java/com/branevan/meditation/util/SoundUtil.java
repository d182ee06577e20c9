package com.branevan.meditation.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.branevan.meditation.R;
import com.branevan.meditation.Theme;
import com.branevan.meditation.beans.ExternalMusic;
import com.branevan.meditation.beans.Music;

import org.androidannotations.annotations.EBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Built-in tracks are raw resources named "n_" + track name, the name holding the theme's music
 * word, e.g. n_1_chakra_muladhara for the "chakra" theme.
 */
@EBean
public class SoundUtil {

    private static final String PREFIX = "n_";

    public List<Music> initMusicList(String music) {
        List<Music> list = new ArrayList<>();
        for (Field field : R.raw.class.getFields()) {
            String name = field.getName();
            if (name.startsWith(PREFIX) && name.contains(music)) {
                try {
                    list.add(new Music(name.substring(PREFIX.length()), field.getInt(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return list;
    }

    /**
     * The title the media provider holds for the picked track, or the Uri's last segment when it
     * holds none.
     */
    public String parseSound(Intent data, Context context) {
        Uri uri = data.getData();
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.TITLE}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    public void saveAudio(String name, String uri) {
        new ExternalMusic(name, uri).save();
    }

    public static int getDefaultSoundId(Context context, int themeId) {
        return context.getResources().getIdentifier(
                Theme.getTheme(themeId).getDefaultSoundId(), "raw", context.getPackageName());
    }
}
