package net.currit.tonality;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.piano.databinding.KeyboardPopupBinding;
import app.piano.databinding.ScaleKeyboardBinding;

// A piano keyboard of one to three rows that marks the keys of its scale and plays the touched notes
public class TonalityPianoView extends View {

    // Semitones of the white keys of an octave, C to B: the C major scale
    static final int[] WHITE = PianoControlScale.MAJOR;
    static final int MIDDLE_C = 60;
    static final int SAMPLE_RATE = 44100;
    // Size of a black key against a white one
    static final float BLACK_WIDTH = 0.6f;
    static final float BLACK_HEIGHT = 0.6f;

    final PianoControlScale scale = new PianoControlScale(this);
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int accent;
    // Notes sounding now, and the note each finger holds
    final Map<Integer, AudioTrack> sounding = new HashMap<>();
    final SparseIntArray touches = new SparseIntArray();
    int rows = 1;
    boolean shift;
    boolean sustain;
    PopupWindow keyboardPopup;

    public TonalityPianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.accent = context.getColor(R.color.colorAccent);
    }

    public int getRootNote() {
        return this.scale.getRootNote();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = (float) getHeight() / this.rows;
        float keyWidth = getWidth() / 7f;
        for (int row = 0; row < this.rows; row++) {
            float top = (this.rows - 1 - row) * rowHeight;
            for (int white = 0; white < 7; white++) {
                drawKey(canvas, WHITE[white], white * keyWidth, top, keyWidth, rowHeight, Color.WHITE);
            }
            for (int white = 0; white < 6; white++) {
                if (hasBlackAfter(white)) {
                    drawKey(canvas, WHITE[white] + 1, (white + 1 - BLACK_WIDTH / 2) * keyWidth, top,
                            BLACK_WIDTH * keyWidth, BLACK_HEIGHT * rowHeight, Color.BLACK);
                }
            }
        }
    }

    // Draws a key with its outline, and a dot when it is in the scale: accent for the root note
    private void drawKey(Canvas canvas, int semitone, float left, float top, float width, float height, int color) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        canvas.drawRect(left, top, left + width, top + height, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.BLACK);
        canvas.drawRect(left, top, left + width, top + height, this.paint);
        if (this.scale.contains(semitone)) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(semitone == getRootNote() ? this.accent : Color.GRAY);
            canvas.drawCircle(left + width / 2, top + height - width / 2, width / 4, this.paint);
        }
    }

    private static boolean hasBlackAfter(int white) {
        return white != 2 && white != 6;
    }

    // The note under a point: the lowest row starts at middle C, each row above one octave higher
    int noteAt(float x, float y) {
        float rowHeight = (float) getHeight() / this.rows;
        int fromTop = Math.min((int) (y / rowHeight), this.rows - 1);
        float keys = x / (getWidth() / 7f);
        int white = Math.min((int) keys, 6);
        int semitone = WHITE[white];
        if (y - fromTop * rowHeight < BLACK_HEIGHT * rowHeight) {
            if (keys - white > 1 - BLACK_WIDTH / 2 && hasBlackAfter(white)) {
                semitone++;
            } else if (keys - white < BLACK_WIDTH / 2 && white > 0 && hasBlackAfter(white - 1)) {
                semitone--;
            }
        }
        return MIDDLE_C + 12 * (this.rows - 1 - fromTop) + semitone + (this.shift ? 12 : 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                int note = noteAt(event.getX(index), event.getY(index));
                this.touches.put(pointer, note);
                play(note);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (!this.sustain) {
                    stop(this.touches.get(pointer));
                }
                this.touches.delete(pointer);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // Plays a note as a fading tone: A4 (note 69) = 440 Hz, equal temperament
    void play(int note) {
        stop(note);
        double frequency = 440 * Math.pow(2, (note - 69) / 12.0);
        byte[] pcm = new byte[4 * SAMPLE_RATE]; // two seconds of 16-bit mono, little-endian
        for (int i = 0; i < pcm.length / 2; i++) {
            double t = (double) i / SAMPLE_RATE;
            short sample = (short) (8000 * Math.exp(-2 * t) * Math.sin(2 * Math.PI * frequency * t));
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
        track.write(pcm, 0, pcm.length);
        track.play();
        this.sounding.put(note, track);
    }

    void stop(int note) {
        AudioTrack track = this.sounding.remove(note);
        if (track != null) {
            track.stop();
            track.release();
        }
    }

    private void stopAll() {
        for (int note : new ArrayList<>(this.sounding.keySet())) {
            stop(note);
        }
    }

    // Number of rows: 1 -> 2 -> 3 -> 1
    public void onSizeClick(View view) {
        this.rows = this.rows % 3 + 1;
        invalidate();
    }

    // Opens the keyboard popup below the button, or closes it when it is showing
    public void onMoreClick(View view) {
        if (this.keyboardPopup != null && this.keyboardPopup.isShowing()) {
            this.keyboardPopup.dismiss();
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_popup, null);
        KeyboardPopupBinding binding = new KeyboardPopupBinding(null, content);
        this.keyboardPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.setPiano(this);
        binding.setPopupWindow(this.keyboardPopup);
        this.keyboardPopup.showAsDropDown(view);
    }

    // Opens the scale keyboard to choose the root note
    public void onSettingsClick(View view) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.scale_keyboard, null);
        ScaleKeyboardBinding binding = new ScaleKeyboardBinding(null, content);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.setPianoView(this);
        binding.setScale(this.scale);
        binding.setPopupWindow(popup);
        popup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    // Root note one step around the circle of fifths
    public void onNextClick(View view) {
        this.scale.setRootNote((getRootNote() + 7) % 12);
    }

    public void onPrevClick(View view) {
        this.scale.setRootNote((getRootNote() + 5) % 12);
    }

    // The whole keyboard sounds one octave higher, or back
    public void onShiftClick(View view) {
        this.shift = !this.shift;
    }

    // Turning sustain off stops the notes still sounding
    public void onSustainClick(View view) {
        this.sustain = !this.sustain;
        if (!this.sustain) {
            stopAll();
        }
    }

    // Back to the start: root C, one row, shift and sustain off, nothing sounding
    public void onResetClick(View view) {
        this.rows = 1;
        this.shift = false;
        this.sustain = false;
        stopAll();
        this.scale.setRootNote(0);
    }

    public void onCloseClick(View view) {
        ((Activity) getContext()).finish();
    }
}
