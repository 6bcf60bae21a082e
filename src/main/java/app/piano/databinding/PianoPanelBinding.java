/*
 * Binds a panel form of the piano layout: its size and more buttons get listeners that call
 * onSizeClick and onMoreClick on the bound piano. The flow matches the other piano binding.
 * setPiano marks bit 0 and requests a rebind, and invalidateAll marks bit 1. executeBindings
 * clears the bits, reuses or creates the two listeners and attaches them, or attaches null when no
 * piano is set.
 */
package app.piano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.currit.tonality.R;
import net.currit.tonality.TonalityPianoView;

public class PianoPanelBinding extends PianoLayoutBinding  {

    /**
     * The piano, button_sizing and button_more IDs map to slots 3, 4 and 5 of the array
     * mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.piano, 3);
        sViewsWithIds.put(R.id.button_sizing, 4);
        sViewsWithIds.put(R.id.button_more, 5);
    }

    public final LinearLayout container;
    public PianoPanelBinding.PanelSizeClickListener sizeListener;
    public PianoPanelBinding.PanelMoreClickListener moreListener;
    // Bit 0: piano changed, bit 1: initial binding pending
    public long dirtyFlags = -1L;


    public PianoPanelBinding(DataBindingComponent panelBindingComponent, View root) {
        this(panelBindingComponent, root, ViewDataBinding.mapBindings(panelBindingComponent, root, 6, null, sViewsWithIds));
    }

    private PianoPanelBinding(DataBindingComponent panelBindingComponent, View root, Object[] bindings) {
        super(panelBindingComponent, root, 0,
                (ImageButton) bindings[5],
                (ImageButton) bindings[4],
                (ImageButton) bindings[1],
                (ImageButton) bindings[2],
                (TonalityPianoView) bindings[3]);

        this.sizeButton.setTag(null);
        this.moreButton.setTag(null);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        // Storing this binding under the library's tag lets the data binding library find it from
        // the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags instead of ORing, so a pending bit 0 is dropped; 2 & 3 is still
            // nonzero, so the next bind redoes both buttons.
            this.dirtyFlags = 2L;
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
    public void setPiano(TonalityPianoView piano) {
        // The view is stored before the bit is set, so the bind triggered by requestRebind reads
        // the new piano.
        this.piano = piano;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;

        // Taken and cleared under the same lock the setters use, so no bit set concurrently is
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;

        }

        TonalityPianoView piano = this.piano;
        PanelMoreClickListener moreClickListener = null;
        PanelSizeClickListener sizeClickListener = null;
        // Flags 1 from setPiano and flags 2 from invalidateAll both give a nonzero mask; only 0,
        // when nothing changed since the last bind, skips the listener updates.
        long pianoDirty = 3L & dirtyFlags;
        if (pianoDirty != 0L && piano != null) {
            PanelMoreClickListener moreHandler = this.moreListener;
            if (moreHandler == null) {
                moreHandler = new PanelMoreClickListener();
                this.moreListener = moreHandler;
            }

            moreHandler.piano = piano;
            moreClickListener = moreHandler;
            PanelSizeClickListener sizeHandler = this.sizeListener;
            if (sizeHandler == null) {
                sizeHandler = new PanelSizeClickListener();
                this.sizeListener = sizeHandler;
            }

            sizeHandler.piano = piano;
            sizeClickListener = sizeHandler;
        }

        if (pianoDirty != 0L) {
            this.sizeButton.setOnClickListener(sizeClickListener);
            this.moreButton.setOnClickListener(moreClickListener);
        }

    }

    // Click listeners that forward to the piano view
    public static class PanelSizeClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            // piano is set by executeBindings before the listener goes on the button.
            this.piano.onSizeClick(view);
        }
    }

    public static class PanelMoreClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            this.piano.onMoreClick(view);
        }
    }
}
