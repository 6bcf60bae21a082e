/*
 * Robolectric tests of MainActivity's layout in portrait and landscape, and of TonalityPianoView's
 * row cycling, touch sound, note mapping, scale membership and drawing. The static helpers are
 * shared with the other test classes. binding() reads the binding tagged on the content view's
 * first child, start() sets up a fresh activity, and touch() sends a single-pointer event, so
 * every touch uses pointer id 0.
 */
package net.currit.tonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.piano.databinding.PianoBinding;
import app.piano.databinding.PianoLayoutBinding;
import app.piano.databinding.PianoPanelBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The binding MainActivity made, as the data-binding runtime tags it on the root view
    static PianoLayoutBinding binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (PianoLayoutBinding) content.getChildAt(0).getTag(R.id.dataBinding);
    }

    static PianoLayoutBinding start() {
        return binding(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static void touch(TonalityPianoView piano, int action, float x, float y) {
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void portraitShowsPianoWithTopBar() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PianoLayoutBinding binding = binding(activity);
        assertTrue(binding instanceof PianoBinding);
        assertSame(activity.findViewById(R.id.piano), binding.piano);
        // A positive width shows that layout has run, and the touch and drawing tests need that
        // for their coordinates.
        assertTrue(binding.piano.getWidth() > 0);
        // The bar sits below the action bar, not under it
        int[] at = new int[2];
        binding.sizeButton.getLocationInWindow(at);
        assertTrue(at[1] >= activity.getActionBar().getHeight());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsPianoWithPanel() {
        PianoLayoutBinding binding = start();
        assertTrue(binding instanceof PianoPanelBinding);
        // The landscape panel binding exposes the piano under a second field as well, and both
        // must be the same view.
        assertSame(binding.pianoView, binding.piano);
        binding.sizeButton.performClick();
        assertEquals(2, binding.piano.rows);
    }

    @Test
    public void sizeButtonCyclesRows() {
        PianoLayoutBinding binding = start();
        int[] expected = {2, 3, 1};
        for (int rows : expected) {
            binding.sizeButton.performClick();
            assertEquals(rows, binding.piano.rows);
        }
    }

    @Test
    public void touchPlaysNoteAndLiftStopsIt() {
        TonalityPianoView piano = start().piano;
        float bottom = piano.getHeight() * 0.9f;
        // x = width/14 is the middle of the first white key, and 0.9 of the height lies below the
        // black band at 0.6, so noteAt gives C, note 60.
        touch(piano, MotionEvent.ACTION_DOWN, piano.getWidth() / 14f, bottom);
        AudioTrack track = piano.sounding.get(60);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        touch(piano, MotionEvent.ACTION_UP, piano.getWidth() / 14f, bottom);
        assertTrue(piano.sounding.isEmpty());
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
    }

    @Test
    public void keysUnderTouchFollowTheKeyboard() {
        PianoLayoutBinding binding = start();
        TonalityPianoView piano = binding.piano;
        float key = piano.getWidth() / 7f;
        // 0.1 of the height is inside the black band. At 0.9 key the fraction 0.9 exceeds 0.7, so
        // C rises to 61. At 1.1 key the fraction 0.1 is under 0.3, so D drops to 61. At 2.9 and
        // 3.1 keys hasBlackAfter(2) is false, leaving E as 64 and F as 65.
        float top = piano.getHeight() * 0.1f;
        // black keys stand between C and D, not between E and F
        assertEquals(61, piano.noteAt(key * 0.9f, top));
        assertEquals(61, piano.noteAt(key * 1.1f, top));
        assertEquals(62, piano.noteAt(key * 1.5f, top));
        assertEquals(64, piano.noteAt(key * 2.9f, top));
        assertEquals(65, piano.noteAt(key * 3.1f, top));
        // The far corner is clamped to the last white key and the only row, giving B, 71.
        assertEquals(71, piano.noteAt(piano.getWidth(), piano.getHeight()));
        // with two rows the upper one is an octave higher
        binding.sizeButton.performClick();
        // With two rows, 0.1 of the height falls in the upper row, an octave up at 72, and 0.9
        // falls in the lower row, middle C.
        assertEquals(72, piano.noteAt(key * 0.5f, top));
        assertEquals(60, piano.noteAt(key * 0.5f, piano.getHeight() * 0.9f));
    }

    @Test
    public void scaleOnGHoldsFSharpNotF() {
        PianoControlScale scale = start().piano.scale;
        scale.setRootNote(7);
        // With root 7, floorMod(note - 7, 12) gives 11 for 66 and 0 for 7, both major steps, but
        // 10 for 65 and 1 for 68.
        assertTrue(scale.contains(66));
        assertTrue(scale.contains(7));
        assertFalse(scale.contains(65));
        assertFalse(scale.contains(68));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingMarksScaleAndRootNote() {
        TonalityPianoView piano = start().piano;
        piano.scale.setRootNote(7);
        Bitmap bitmap = Bitmap.createBitmap(piano.getWidth(), piano.getHeight(), Bitmap.Config.ARGB_8888);
        piano.draw(new Canvas(bitmap));
        float key = piano.getWidth() / 7f;
        // Dots are centred half a key width above a white key's bottom. At this height, 4.5 keys
        // hits G's accent root dot, 0.5 keys hits C's grey dot, and 3.5 keys hits F, which G major
        // leaves plain white. Two pixels from the top at 1.1 keys lies the C sharp black key.
        int dotY = (int) (piano.getHeight() - key / 2);
        assertEquals(piano.getContext().getColor(R.color.colorAccent), bitmap.getPixel((int) (key * 4.5f), dotY));
        assertEquals(Color.GRAY, bitmap.getPixel((int) (key * 0.5f), dotY));
        assertEquals(Color.WHITE, bitmap.getPixel((int) (key * 3.5f), dotY));
        assertEquals(Color.BLACK, bitmap.getPixel((int) (key * 1.1f), 2));
    }
}
