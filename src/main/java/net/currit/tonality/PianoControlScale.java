package net.currit.tonality;

import android.view.View;

// The scale the piano shows: a root note 0-11 (C = 0) and the major scale on it
public class PianoControlScale {

    // Semitones of the major scale above its root
    static final int[] MAJOR = {0, 2, 4, 5, 7, 9, 11};

    private final View piano;
    private int rootNote;

    public PianoControlScale(View piano) {
        this.piano = piano;
    }

    public int getRootNote() {
        return this.rootNote;
    }

    public void setRootNote(int rootNote) {
        this.rootNote = rootNote;
        this.piano.invalidate();
    }

    // Whether a note, in any octave, is in the scale
    public boolean contains(int note) {
        int step = Math.floorMod(note - this.rootNote, 12);
        for (int interval : MAJOR) {
            if (interval == step) {
                return true;
            }
        }
        return false;
    }
}
