/*
 * Robolectric tests of the scale keyboard popup reached from the keyboard popup's settings button.
 * Its keys set the piano's root note and redraw the piano, its close button dismisses it, and
 * reopening highlights the keys of the current root. Each test gets a fresh activity, because
 * JUnit builds a new instance per test method.
 */
package net.currit.tonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.piano.databinding.KeyboardPopupBinding;
import app.piano.databinding.PianoLayoutBinding;
import app.piano.databinding.ScaleKeyboardBinding;

@RunWith(RobolectricTestRunner.class)
public class ScaleKeyboardTest {

    final PianoLayoutBinding bar = MainActivityTest.binding(Robolectric.buildActivity(MainActivity.class).setup().get());

    // Opens the keyboard popup with the more button, then the scale keyboard from its settings button
    KeyboardPopupBinding popup() {
        this.bar.moreButton.performClick();
        // Only the keyboard popup is opened here and its binding is returned. open() then opens
        // the scale keyboard from it.
        return (KeyboardPopupBinding) KeyboardPopupTest.latestPopup().getContentView().getTag(R.id.dataBinding);
    }

    static ScaleKeyboardBinding open(KeyboardPopupBinding popup) {
        popup.settingsButton.performClick();
        assertTrue(KeyboardPopupTest.latestPopup().isShowing());
        return (ScaleKeyboardBinding) KeyboardPopupTest.latestPopup().getContentView().getTag(R.id.dataBinding);
    }

    void assertColors(TextView key, int background, int text) {
        // The background must be a ColorDrawable or the cast fails. Resource ids are resolved to
        // colors before comparing.
        assertEquals(key.getContext().getColor(background), ((ColorDrawable) key.getBackground()).getColor());
        assertEquals(key.getContext().getColor(text), key.getCurrentTextColor());
    }

    @Test
    public void keysSetRootNoteAndCloseButtonCloses() {
        ScaleKeyboardBinding keyboard = open(popup());
        // Clearing the flag first means a later wasInvalidated can only come from the key click,
        // through setRootNote.
        shadowOf(this.bar.piano).clearWasInvalidated();
        keyboard.key3.performClick();
        assertEquals(7, this.bar.piano.getRootNote());
        assertTrue(shadowOf(this.bar.piano).wasInvalidated());
        keyboard.key18.performClick();
        assertEquals(1, this.bar.piano.getRootNote());
        keyboard.closeButton.performClick();
        assertFalse(KeyboardPopupTest.latestPopup().isShowing());
    }

    @Test
    public void keysOfRootNoteAreHighlightedOnOpening() {
        KeyboardPopupBinding popup = popup();
        ScaleKeyboardBinding keyboard = open(popup);
        assertColors(keyboard.key2, R.color.white, R.color.colorAccent);
        assertColors(keyboard.key24, R.color.white, R.color.colorAccent);
        // After key11 picks a new root, reopening from the same keyboard popup builds a new scale
        // keyboard. It must mark the new root's keys and drop the old highlight on key2.
        keyboard.key11.performClick();
        keyboard.closeButton.performClick();
        keyboard = open(popup);
        assertColors(keyboard.key11, R.color.white, R.color.colorAccent);
        assertColors(keyboard.key20, R.color.white, R.color.colorAccent);
        assertColors(keyboard.key21, R.color.white, R.color.colorAccent);
        assertColors(keyboard.key2, R.color.lightgrey, R.color.black);
    }
}
