/*
 * Maps each visual theme to the layout and drawable resources that screens and list rows inflate,
 * plus a music category string and a default sound for that theme. Stored theme preference ids
 * become a constant through getTheme, which the adapters call again on each use instead of
 * caching, so the current preference decides which layout is inflated. The default sound name is
 * what the adapters highlight when no music has been chosen for the theme yet.
 */
package com.branevan.meditation;

/**
 * The numeric id, not the ordinal, is what gets persisted, so reordering constants is harmless.
 * Changing an id detaches the theme from the per-theme store named after that id.
 */
public enum Theme {
    /**
     * Id 1 is also the default of the stored theme preference, so a fresh install starts on this
     * theme.
     */
    GOLD(1, R.layout.activity_main_gold,
            R.layout.fragment_choose_music_gold,
            R.layout.fragment_info_budda,
            R.layout.fragment_progress_gold,
            R.layout.fragment_settings_gold,
            R.layout.fragment_start_meditation_gold,
            R.layout.music_list_item_gold,
            R.layout.my_music_list_item_gold,
            "buddijskie",
            R.drawable.ic_mark_gold,
            "n_buddijskie_mantry_boginya_lakshmi",
            "buddijskie_mantry_boginya_lakshmi"
    ),

    /**
     * getTheme returns this constant for any id that matches no constant.
     */
    FIRE(2, R.layout.activity_main_fire,
            R.layout.fragment_choose_music_fire,
            R.layout.fragment_info_chakra,
            R.layout.fragment_progress_fire,
            R.layout.fragment_settings_fire,
            R.layout.fragment_start_meditation_fire,
            R.layout.music_list_item_fire,
            R.layout.my_music_list_item_fire,
            "chakra",
            R.drawable.ic_mark_fire,
            "n_1_chakra_muladhara",
            "1_chakra_muladhara"
    ),

    SKY(3, R.layout.activity_main_sky,
            R.layout.fragment_choose_music_sky,
            R.layout.fragment_info_sleep,
            R.layout.fragment_progress_sky,
            R.layout.fragment_settings_sky,
            R.layout.fragment_start_meditation_sky,
            R.layout.music_list_item_fire,
            R.layout.my_music_list_item_fire,
            "sleep",
            R.drawable.ic_mark_sky,
            "n_sleep1",
            "sleep1"
    ),

    EARTH(4, R.layout.activity_main_earth,
            R.layout.fragment_choose_music_earth,
            R.layout.fragment_info_relax,
            R.layout.fragment_progress_earth,
            R.layout.fragment_settings_earth,
            R.layout.fragment_start_meditation_earth,
            R.layout.music_list_item_earth,
            R.layout.my_music_list_item_earth,
            "relax",
            R.drawable.ic_mark_earth,
            "n_relax1",
            "relax1"
    );

    /**
     * Each field can be changed through its setter. Each constant is a single shared instance, so
     * a setter call changes the value for every caller for the rest of the process.
     */
    int id;
    int main;
    int chooseMusic;
    int info;
    int progress;
    int settings;
    int start;
    int musicItem;
    int myMusicItem;
    String music;
    int mark;
    /**
     * defaultSoundId and defaultSoundName come from the last two constructor arguments in that
     * order, soundId then soundName. The adapters compare list item names against
     * defaultSoundName.
     */
    String defaultSoundId;
    String defaultSoundName;

    Theme(int id,
          int main,
          int chooseMusic,
          int info,
          int progress,
          int settings,
          int start,
          int musicItem,
          int myMusicItem,
          String music,
          int mark,
          String soundId,
          String soundName) {
        this.id = id;
        this.main = main;
        this.chooseMusic = chooseMusic;
        this.info = info;
        this.progress = progress;
        this.settings = settings;
        this.start = start;
        this.musicItem = musicItem;
        this.myMusicItem = myMusicItem;
        this.music = music;
        this.mark = mark;
        this.defaultSoundId = soundId;
        this.defaultSoundName = soundName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMain() {
        return main;
    }

    public void setMain(int main) {
        this.main = main;
    }

    public int getChooseMusic() {
        return chooseMusic;
    }

    public void setChooseMusic(int chooseMusic) {
        this.chooseMusic = chooseMusic;
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSettings() {
        return settings;
    }

    public void setSettings(int settings) {
        this.settings = settings;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(int musicItem) {
        this.musicItem = musicItem;
    }

    public int getMyMusicItem() {
        return myMusicItem;
    }

    public void setMyMusicItem(int myMusicItem) {
        this.myMusicItem = myMusicItem;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getDefaultSoundName() {
        return defaultSoundName;
    }

    public void setDefaultSoundName(String defaultSoundName) {
        this.defaultSoundName = defaultSoundName;
    }

    public String getDefaultSoundId() {
        return defaultSoundId;
    }

    public void setDefaultSoundId(String defaultSoundId) {
        this.defaultSoundId = defaultSoundId;
    }

    /**
     * Scans values() in order. An id with no match, such as 0 or 5, falls back to FIRE instead of
     * null, so the result is never null.
     */
    public static Theme getTheme(int id) {
        for (Theme theme : Theme.values()) {
            if (theme.getId() == id) return theme;
        }
        return FIRE;
    }
}
