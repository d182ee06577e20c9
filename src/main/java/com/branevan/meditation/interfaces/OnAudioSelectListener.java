package com.branevan.meditation.interfaces;

import com.branevan.meditation.beans.ExternalMusic;

/**
 * Interface for selected audio
 */
public interface OnAudioSelectListener {
    /**
     * @param music - selected music
     */
    void audioSelected(ExternalMusic music);
}
