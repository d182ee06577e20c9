/*
 * A callback through which a chosen Music item is handed to the implementer.
 */
package com.branevan.meditation.interfaces;

import com.branevan.meditation.beans.Music;

public interface OnMusicSelectListener {

    void musicSelected(Music music);

}
