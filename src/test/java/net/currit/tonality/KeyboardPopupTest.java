/*
 * Robolectric tests of the keyboard popup opened from the piano bar's more button. They cover
 * closing it, stepping the root note, rows, shift and sustain, reset, and finishing the activity.
 * Each test starts a fresh MainActivity in start(). It reaches the popup's buttons through the
 * binding that open() reads from the popup content's data-binding tag, then checks the piano
 * view's fields.
 */
package net.currit.tonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.piano.databinding.KeyboardPopupBinding;
import app.piano.databinding.PianoLayoutBinding;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPopupTest {

    Activity activity;
    PianoLayoutBinding bar;
    TonalityPianoView piano;

    @Before
    public void start() {
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.bar = MainActivityTest.binding(this.activity);
        this.piano = this.bar.piano;
    }

    // The latest popup, after its bindings have run on the next frame
    static PopupWindow latestPopup() {
        // Idling the main looper first runs the work posted to it, such as pending bindings,
        // before the shadow application is asked for the popup shown last.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Opens the popup with the bar's more button
    KeyboardPopupBinding open() {
        this.bar.moreButton.performClick();
        assertTrue(latestPopup().isShowing());
        return (KeyboardPopupBinding) latestPopup().getContentView().getTag(R.id.dataBinding);
    }

    void touchAndLift() {
        // The point x = 1, one pixel above the bottom, lies on the lowest row's C, below the
        // black-key band. That is note 60 with one row or with two rows, and 72 with shift on.
        MainActivityTest.touch(this.piano, MotionEvent.ACTION_DOWN, 1, this.piano.getHeight() - 1);
        MainActivityTest.touch(this.piano, MotionEvent.ACTION_UP, 1, this.piano.getHeight() - 1);
    }

    @Test
    public void backAndMoreButtonsClosePopup() {
        // The popup is closed three ways: by its back button, by its own more button, and by the
        // bar's more button, which dismisses the popup when it is already showing.
        open().backButton.performClick();
        assertFalse(latestPopup().isShowing());
        open().moreButton.performClick();
        assertFalse(latestPopup().isShowing());
        open();
        this.bar.moreButton.performClick();
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void nextAndPrevStepAroundCircleOfFifths() {
        KeyboardPopupBinding popup = open();
        popup.nextButton.performClick();
        // Next adds 7 and prev adds 5, modulo 12, so the root goes 0, 7, 0, 5, then 12 % 12 = 0.
        assertEquals(7, this.piano.getRootNote());
        popup.prevButton.performClick();
        popup.prevButton.performClick();
        assertEquals(5, this.piano.getRootNote());
        popup.nextButton.performClick();
        assertEquals(0, this.piano.getRootNote());
    }

    @Test
    public void sizeShiftAndSustain() {
        KeyboardPopupBinding popup = open();
        popup.sizeButton.performClick();
        assertEquals(2, this.piano.rows);
        popup.shiftButton.performClick();
        popup.sustainButton.performClick();
        touchAndLift();
        // shift sounds an octave higher, sustain keeps the lifted note sounding until it is turned off
        assertTrue(this.piano.sounding.containsKey(72));
        popup.sustainButton.performClick();
        // Turning sustain off runs stopAll, so the held note 72 is stopped and removed.
        assertTrue(this.piano.sounding.isEmpty());
        popup.shiftButton.performClick();
        touchAndLift();
        assertTrue(this.piano.sounding.isEmpty());
    }

    @Test
    public void resetRestoresStartState() {
        KeyboardPopupBinding popup = open();
        popup.nextButton.performClick();
        popup.sizeButton.performClick();
        popup.shiftButton.performClick();
        popup.sustainButton.performClick();
        touchAndLift();
        // Before reset the root is 7, there are two rows, shift and sustain are on, and note 72 is
        // still sounding under sustain.
        popup.resetButton.performClick();
        assertEquals(0, this.piano.getRootNote());
        assertEquals(1, this.piano.rows);
        assertFalse(this.piano.shift);
        assertFalse(this.piano.sustain);
        assertTrue(this.piano.sounding.isEmpty());
    }

    @Test
    public void closeFinishesActivity() {
        open().closeButton.performClick();
        assertTrue(this.activity.isFinishing());
    }
}
