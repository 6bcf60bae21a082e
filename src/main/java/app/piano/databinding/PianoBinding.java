/*
 * Attaches click listeners to the size and more buttons of a piano layout, forwarding each click
 * to the bound piano view. setPiano stores the view, sets bit 0 and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, creates each listener once,
 * points it at the current piano and attaches it, or attaches null when no piano is set.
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

public class PianoBinding extends PianoLayoutBinding  {

    /**
     * Views with these IDs fill slots 3 to 5 of the six-entry array from mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.piano, 3);
        sViewsWithIds.put(R.id.button_sizing, 4);
        sViewsWithIds.put(R.id.button_more, 5);
    }

    public final LinearLayout container;
    public PianoBinding.SizeClickListener sizeListener;
    public PianoBinding.MoreClickListener moreListener;

    // Bit 0: piano changed, bit 1: initial binding pending
    public long dirtyFlags = -1L;


    public PianoBinding(DataBindingComponent pianoBindingComponent, View root) {
        this(pianoBindingComponent, root, ViewDataBinding.mapBindings(pianoBindingComponent, root, 6, null, sViewsWithIds));
    }

    /**
     * Slot 0 becomes the root container, slots 1 and 2 become sizeButton and moreButton, and slot
     * 3 becomes pianoView.
     */
    private PianoBinding(DataBindingComponent pianoBindingComponent, View root, Object[] bindings) {
        super(pianoBindingComponent, root, 0,
                (ImageButton) bindings[5],
                (ImageButton) bindings[4],
                (ImageButton) bindings[1],
                (ImageButton) bindings[2],
                (TonalityPianoView) bindings[3]);

        this.sizeButton.setTag(null);
        this.moreButton.setTag(null);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the -1 start value with 2; since executeBindings masks with 3, the first bind
        // attaches both listeners, or null ones if no piano is set yet.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        // Bit 0 alone gives pianoDirty 1 on the next bind, which re-points both cached listeners
        // at this piano, or detaches them if it is null.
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

        // Reading and zeroing in one locked step lets a setPiano during the bind set a new bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;

        }

        TonalityPianoView piano = this.piano;
        PianoBinding.MoreClickListener moreClickListener = null;
        PianoBinding.SizeClickListener sizeClickListener = null;
        long pianoDirty = 3L & dirtyFlags;
        // Listeners are cached in fields and reused, so later binds only replace their piano field
        // before reattaching the same objects.
        if (pianoDirty != 0L && piano != null) {
            PianoBinding.MoreClickListener moreHandler = this.moreListener;
            if (moreHandler == null) {
                moreHandler = new PianoBinding.MoreClickListener();
                this.moreListener = moreHandler;
            }

            moreHandler.piano = piano;
            moreClickListener = moreHandler;
            PianoBinding.SizeClickListener sizeHandler = this.sizeListener;
            if (sizeHandler == null) {
                sizeHandler = new PianoBinding.SizeClickListener();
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
    public static class SizeClickListener implements View.OnClickListener {
        public TonalityPianoView piano;

        @Override
        public void onClick(View view) {
            // piano is assigned in executeBindings just before this listener is attached to the
            // button.
            this.piano.onSizeClick(view);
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
