/*
 * Wires the buttons of a keyboard popup layout to a piano view and to the popup window that shows
 * them. The constructor maps the layout's views into slots, hands them to PopupBinding and marks
 * an initial bind. setPiano and setPopupWindow store their value, set a dirty bit and request a
 * rebind. executeBindings then reads and clears the bits under the object's lock, creates or
 * reuses one listener per button, points each at the current piano and attaches it. The back
 * button instead uses one click handler that dismisses whichever popup window is stored when it is
 * clicked.
 */
package app.piano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.piano.generated.callback.ClickHandler;
import net.currit.tonality.R;
import net.currit.tonality.TonalityPianoView;

public class KeyboardPopupBinding extends PopupBinding implements ClickHandler.Callback {

    /**
     * Views with these IDs go to the listed slots of the 16-entry array that mapBindings fills;
     * the other slots are assigned from the layout itself.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popup_title, 11);
        sViewsWithIds.put(R.id.group_row, 12);
        sViewsWithIds.put(R.id.button_rows, 13);
        sViewsWithIds.put(R.id.group_key, 14);
        sViewsWithIds.put(R.id.button_keys, 15);
    }

    /**
     * Made once in the constructor with source id 1 and attached only to the back button, so its
     * clicks arrive in onListenerCallback.
     */
    public final View.OnClickListener mCallback1;
    public final ConstraintLayout rootLayout;
    /**
     * Listener caches: each is created on the first bind with a non-null piano and reused
     * afterwards, with only its piano field overwritten.
     */
    public ResetClickListener resetListener;
    public SustainClickListener sustainListener;
    public PrevClickListener prevListener;
    public NextClickListener nextListener;
    public SizeClickListener sizeListener;
    public SettingsClickListener settingsListener;
    public ShiftClickListener shiftListener;
    public CloseClickListener closeListener;
    public MoreClickListener moreListener;
    // Bit 0: popup window changed, bit 1: piano changed, bit 2: initial binding pending
    public long dirtyFlags = -1L;

    public KeyboardPopupBinding(DataBindingComponent keyboardPopupBindingComponent, View root) {
        this(keyboardPopupBindingComponent, root,
                ViewDataBinding.mapBindings(keyboardPopupBindingComponent, root, 16, null, sViewsWithIds));
    }

    /**
     * Casts each slot and passes it in PopupBinding's parameter order, e.g. slot 1 becomes
     * closeButton and slot 10 backButton; a slot whose view has another type throws
     * ClassCastException here.
     */
    private KeyboardPopupBinding(DataBindingComponent keyboardPopupBindingComponent, View root, Object[] bindings) {
        super(keyboardPopupBindingComponent, root, 0,
                (ImageButton) bindings[15],
                (Button) bindings[10],
                (Button) bindings[9],
                (ImageButton) bindings[13],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[12],
                (ImageButton) bindings[4],
                (ImageButton) bindings[6],
                (ImageButton) bindings[5],
                (ImageButton) bindings[8],
                (ImageButton) bindings[3],
                (ImageButton) bindings[7],
                (TextView) bindings[11],
                (ImageButton) bindings[2],
                (ImageButton) bindings[1]);

        this.backButton.setTag(null);
        this.settingsButton.setTag(null);
        this.nextButton.setTag(null);
        this.prevButton.setTag(null);
        this.sizeButton.setTag(null);
        this.moreButton.setTag(null);
        this.shiftButton.setTag(null);
        this.resetButton.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.sustainButton.setTag(null);
        this.closeButton.setTag(null);

        // Registers this binding on the root under the data binding library's tag, where the
        // library looks up the binding of a view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallback1 = new ClickHandler(this, 1);
        // Replaces the -1 start value with bit 2 alone, so the first bind attaches the back-button
        // handler and sets the nine other listeners from whatever piano is stored by then.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, dropping pending popup or piano bits; bit 2 alone still
            // makes executeBindings redo the back button and all piano listeners.
            this.dirtyFlags = 4;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void setPopupWindow(PopupWindow popupWindow) {
        // The window is read at click time in onListenerCallback, so this bit alone changes no
        // listener: in executeBindings 1 & 6 and 1 & 4 are both zero.
        this.popupWindow = popupWindow;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPiano(TonalityPianoView piano) {
        // Bit 1 makes the next bind see pianoDirty 2 and re-point all nine listeners at this
        // piano; a null piano detaches them instead.
        this.piano = piano;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;


        // Flags are taken and cleared together under the lock, so a setter running during this
        // bind sets a fresh bit and triggers another bind rather than being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        TonalityPianoView piano = this.piano;
        ResetClickListener resetClickListener = null;
        SustainClickListener sustainClickListener = null;
        PrevClickListener prevClickListener = null;
        NextClickListener nextClickListener = null;
        SizeClickListener sizeClickListener = null;
        SettingsClickListener settingsClickListener = null;
        ShiftClickListener shiftClickListener = null;
        CloseClickListener closeClickListener = null;
        MoreClickListener moreClickListener = null;
        // Worked values: flags 4 give 4, flags 2 give 2, flags 6 give 6, and flags 1 give 0, which
        // skips both listener blocks below.
        long pianoDirty = dirtyFlags & 6L;
        // With no piano the locals stay null and the later block clears all nine buttons'
        // listeners, while the cached listeners keep their last piano.
        if (pianoDirty != 0L && piano != null) {
            resetClickListener = this.resetListener;
            if (resetClickListener == null) {
                resetClickListener = new ResetClickListener();
                this.resetListener = resetClickListener;
            }

            resetClickListener.piano = piano;
            sustainClickListener = this.sustainListener;
            if (sustainClickListener == null) {
                sustainClickListener = new SustainClickListener();
                this.sustainListener = sustainClickListener;
            }

            sustainClickListener.piano = piano;
            prevClickListener = this.prevListener;
            if (prevClickListener == null) {
                prevClickListener = new PrevClickListener();
                this.prevListener = prevClickListener;
            }

            prevClickListener.piano = piano;
            nextClickListener = this.nextListener;
            if (nextClickListener == null) {
                nextClickListener = new NextClickListener();
                this.nextListener = nextClickListener;
            }

            nextClickListener.piano = piano;
            sizeClickListener = this.sizeListener;
            if (sizeClickListener == null) {
                sizeClickListener = new SizeClickListener();
                this.sizeListener = sizeClickListener;
            }

            sizeClickListener.piano = piano;
            settingsClickListener = this.settingsListener;
            if (settingsClickListener == null) {
                settingsClickListener = new SettingsClickListener();
                this.settingsListener = settingsClickListener;
            }

            settingsClickListener.piano = piano;
            shiftClickListener = this.shiftListener;
            if (shiftClickListener == null) {
                shiftClickListener = new ShiftClickListener();
                this.shiftListener = shiftClickListener;
            }

            shiftClickListener.piano = piano;
            closeClickListener = this.closeListener;
            if (closeClickListener == null) {
                closeClickListener = new CloseClickListener();
                this.closeListener = closeClickListener;
            }

            closeClickListener.piano = piano;
            moreClickListener = this.moreListener;
            if (moreClickListener == null) {
                moreClickListener = new MoreClickListener();
                this.moreListener = moreClickListener;
            }

            moreClickListener.piano = piano;
        }

        // The back-button handler does not depend on the piano, so only the initial or invalidated
        // bind attaches it.
        if ((dirtyFlags & 4L) != 0L) {
            this.backButton.setOnClickListener(this.mCallback1);
        }

        if (pianoDirty != 0L) {
            this.settingsButton.setOnClickListener(settingsClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            this.prevButton.setOnClickListener(prevClickListener);
            this.sizeButton.setOnClickListener(sizeClickListener);
            this.moreButton.setOnClickListener(moreClickListener);
            this.shiftButton.setOnClickListener(shiftClickListener);
            this.resetButton.setOnClickListener(resetClickListener);
            this.sustainButton.setOnClickListener(sustainClickListener);
            this.closeButton.setOnClickListener(closeClickListener);
        }

    }

    // Clicks routed through the click handler close the popup
    @Override
    public final void onListenerCallback(int sourceId, View view) {
        // sourceId is ignored and the field is read at click time; with no window set the click
        // does nothing.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // Click listeners that forward to the piano view
    public static class SustainClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            // piano is assigned in executeBindings just before the listener is attached.
            this.piano.onSustainClick(view);
        }
    }

    public static class ShiftClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onShiftClick(view);
        }
    }

    public static class SettingsClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onSettingsClick(view);
        }
    }

    public static class ResetClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onResetClick(view);
        }
    }

    public static class PrevClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onPrevClick(view);
        }
    }

    public static class NextClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onNextClick(view);
        }

    }

    public static class SizeClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onSizeClick(view);
        }
    }

    /**
     * Forwards to the piano view only; unlike the back button, it does not dismiss the popup here.
     */
    public static class CloseClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onCloseClick(view);
        }
    }

    public static class MoreClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onMoreClick(view);
        }

    }

}
