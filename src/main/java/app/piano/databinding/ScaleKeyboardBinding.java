/*
 * Binds a popup of 25 clickable key TextViews, a close button, a title and a root layout to three
 * values: a piano view, a scale and a popup window. Each setter stores its value, sets a dirty bit
 * under the lock on this binding and asks for a rebind. executeBindings takes a snapshot of the
 * bits and clears them, then attaches the click listeners on a full invalidation. It recolors
 * every key when either the piano-view bit or the full-invalidation bit is set, so that the keys
 * tied to the view's root note show white with accent text and all others show light grey with
 * black text. Each click reaches onListenerCallback through a ClickHandler that carries a source
 * id; id 1 dismisses the popup, and ids 2 to 26 set the scale's root note to the value that
 * highlights the tapped key.
 */
package app.piano.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.piano.generated.callback.ClickHandler;
import net.currit.tonality.PianoControlScale;
import net.currit.tonality.R;
import net.currit.tonality.TonalityPianoView;

/**
 * Acts as the ClickHandler.Callback for all 26 handlers it creates, so every click on the close
 * button or a key ends in onListenerCallback with that handler's id.
 */
public class ScaleKeyboardBinding extends DataBindingBase implements ClickHandler.Callback {

    /**
     * Maps the title view's id to slot 27 of the array that mapBindings fills; that slot is passed
     * to the base constructor as its last view argument.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 27);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports pending work until the
     * constructor's invalidateAll replaces the value with 0x8. Bit 0x1 marks the piano view, 0x2
     * the scale, 0x4 the popup window and 0x8 a full invalidation.
     */
    public long dirtyFlags = -1L;
    /**
     * Second word of dirty bits; none of the setters here set it, while executeBindings and
     * invalidateAll reset it to 0 and hasPendingBindings checks it.
     */
    public long dirtyFlagsExtra = -1L;
    /**
     * Taken from slot 0 of the mapped array.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The view in slot 20, kept as a field of this class; the other keys reach the base
     * constructor in the order of its arguments, e.g. slot 5 as key5.
     */
    public final TextView key20;

    public ScaleKeyboardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 28-slot array from the root view: slot 0 is the root layout, slot 1
        // the close button, slots 2 to 26 the keys and slot 27 the title found through
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    private ScaleKeyboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[5], (TextView) bindings[10],
                (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[13],
                (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[14], (TextView) bindings[16],
                (TextView) bindings[22], (TextView) bindings[24], (TextView) bindings[18], (TextView) bindings[26],
                (TextView) bindings[15], (TextView) bindings[21], (TextView) bindings[23], (TextView) bindings[17],
                (TextView) bindings[25], (TextView) bindings[19], (TextView) bindings[27]);
        // Clears the tag on each bound view. The last step then tags the root with this binding
        // under the dataBinding id, so the binding can be found from its root view.
        closeButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        key20 = (TextView) bindings[20];
        key20.setTag(null);
        key5.setTag(null);
        key10.setTag(null);
        key7.setTag(null);
        key12.setTag(null);
        key2.setTag(null);
        key4.setTag(null);
        key9.setTag(null);
        key6.setTag(null);
        key11.setTag(null);
        key13.setTag(null);
        key3.setTag(null);
        key8.setTag(null);
        key14.setTag(null);
        key16.setTag(null);
        key22.setTag(null);
        key24.setTag(null);
        key18.setTag(null);
        key26.setTag(null);
        key15.setTag(null);
        key21.setTag(null);
        key23.setTag(null);
        key17.setTag(null);
        key25.setTag(null);
        key19.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Each handler gets the source id that onListenerCallback switches on: 1 for the close
        // button and N for keyN, e.g. id 15 for key15.
        keyClickListener15 = new ClickHandler(this, 15);
        keyClickListener16 = new ClickHandler(this, 16);
        keyClickListener9 = new ClickHandler(this, 9);
        keyClickListener25 = new ClickHandler(this, 25);
        keyClickListener13 = new ClickHandler(this, 13);
        keyClickListener8 = new ClickHandler(this, 8);
        keyClickListener14 = new ClickHandler(this, 14);
        keyClickListener26 = new ClickHandler(this, 26);
        keyClickListener7 = new ClickHandler(this, 7);
        keyClickListener23 = new ClickHandler(this, 23);
        keyClickListener11 = new ClickHandler(this, 11);
        keyClickListener12 = new ClickHandler(this, 12);
        keyClickListener24 = new ClickHandler(this, 24);
        keyClickListener21 = new ClickHandler(this, 21);
        keyClickListener20 = new ClickHandler(this, 20);
        keyClickListener10 = new ClickHandler(this, 10);
        keyClickListener22 = new ClickHandler(this, 22);
        keyClickListener2 = new ClickHandler(this, 2);
        closeClickListener = new ClickHandler(this, 1);
        keyClickListener19 = new ClickHandler(this, 19);
        keyClickListener6 = new ClickHandler(this, 6);
        keyClickListener5 = new ClickHandler(this, 5);
        keyClickListener17 = new ClickHandler(this, 17);
        keyClickListener4 = new ClickHandler(this, 4);
        keyClickListener18 = new ClickHandler(this, 18);
        keyClickListener3 = new ClickHandler(this, 3);
        // Runs last, after every listener field is assigned, because the first pass that follows
        // sees bit 0x8 and attaches these listeners to their views.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Local snapshot that hides the field of the same name; every test below reads this copy,
        // so a bit a setter sets during the pass stays in the field for the next pass.
        long dirtyFlags;
        // Every key has a text color and a background color, both 0 until the color block fills
        // them. The apply block near the end tests the same 0x9 mask, so these zeros are not
        // applied to any view.
        int key2TextColor = 0;
        int key2Background = 0;
        int key3TextColor = 0;
        int key3Background = 0;
        int key4TextColor = 0;
        int key4Background = 0;
        int key5TextColor = 0;
        int key5Background = 0;
        int key6TextColor = 0;
        int key6Background = 0;
        int key7TextColor = 0;
        int key7Background = 0;
        int key8TextColor = 0;
        int key8Background = 0;
        int key9TextColor = 0;
        int key9Background = 0;
        int key10TextColor = 0;
        int key10Background = 0;
        int key11TextColor = 0;
        int key11Background = 0;
        int key12TextColor = 0;
        int key12Background = 0;
        int key13TextColor = 0;
        int key13Background = 0;
        int key14TextColor = 0;
        int key14Background = 0;
        int key15TextColor = 0;
        int key15Background = 0;
        int key16TextColor = 0;
        int key16Background = 0;
        int key17TextColor = 0;
        int key17Background = 0;
        int key18TextColor = 0;
        int key18Background = 0;
        int key19TextColor = 0;
        int key19Background = 0;
        int key20TextColor = 0;
        int key20Background = 0;
        int key21TextColor = 0;
        int key21Background = 0;
        int key22TextColor = 0;
        int key22Background = 0;
        int key23TextColor = 0;
        int key23Background = 0;
        int key24TextColor = 0;
        int key24Background = 0;
        int key25TextColor = 0;
        int key25Background = 0;
        int key26TextColor = 0;
        int key26Background = 0;
        // Taking the snapshot and clearing both words happen under the same lock the setters use,
        // so each bit set by a setter is either in this snapshot or left for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            this.dirtyFlagsExtra = 0L;
        }
        // Read once so that the whole pass works from one reference.
        TonalityPianoView pianoView = this.pianoView;
        // 0x9 combines the piano-view bit 0x1 with the full-invalidation bit 0x8. After only
        // setPianoView the snapshot is 0x1 and the keys are recolored without reattaching
        // listeners; after invalidateAll it is 0x8 and both are done.
        if ((dirtyFlags & 0x9L) != 0) {
            // With no piano view, the root note stays 0, so key2 and key24 are the ones
            // highlighted.
            int rootNote = 0;
            if (pianoView != null) {
                rootNote = pianoView.getRootNote();
            }

            // Exactly one of these twelve flags is true when the root note is 0 to 11; for any
            // other value all are false and every key gets the default colors.
            boolean rootIs2 = rootNote == 2;
            boolean rootIs3 = rootNote == 3;
            boolean rootIs8 = rootNote == 8;
            boolean rootIs10 = rootNote == 10;
            boolean rootIs1 = rootNote == 1;
            boolean rootIs6 = rootNote == 6;
            boolean rootIs7 = rootNote == 7;
            boolean rootIs5 = rootNote == 5;
            boolean rootIs0 = rootNote == 0;
            boolean rootIs9 = rootNote == 9;
            boolean rootIs11 = rootNote == 11;
            boolean rootIs4 = rootNote == 4;

            // Each of these blocks ORs one group of bits into the local snapshot when its
            // comparison holds and another group when it does not. They touch only the local copy
            // and not the field, so they do not change what hasPendingBindings reports.
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs2) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs3) {
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x8000000000000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x4000000000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs10) {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x20000000000000L;
                } else {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x10000000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs1) {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs6) {
                    dirtyFlags |= 0x80000000000L;
                    dirtyFlags |= 0x200000000000000L;
                    dirtyFlags |= 0x800000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                    dirtyFlags |= 0x100000000000000L;
                    dirtyFlags |= 0x400000000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs7) {
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x40000000L;
                    dirtyFlags |= 0x4000000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs5) {
                    dirtyFlags |= 0x8000000000L;
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                    dirtyFlags |= 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs0) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs9) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs11) {
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x20000000000L;
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x10000000000L;
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (rootIs4) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x1000000000000000L;
                }
            }

            // Keys of the current root note are highlighted, all others use the default colors.
            key26Background = rootIs2 ? ViewDataBinding.getColorFromResource(key26, R.color.white) : ViewDataBinding.getColorFromResource(key26, R.color.lightgrey);
            // Colors are resolved from resources through each key's own view. Root note 2 lights
            // key4 and key26.
            key4TextColor = rootIs2 ? ViewDataBinding.getColorFromResource(key4, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key4, R.color.black);
            key26TextColor = rootIs2 ? ViewDataBinding.getColorFromResource(key26, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key26, R.color.black);
            key4Background = rootIs2 ? ViewDataBinding.getColorFromResource(key4, R.color.white) : ViewDataBinding.getColorFromResource(key4, R.color.lightgrey);

            // Root note 3 is the one case that lights three keys: key11, key20 and key21.
            key11Background = rootIs3 ? ViewDataBinding.getColorFromResource(key11, R.color.white) : ViewDataBinding.getColorFromResource(key11, R.color.lightgrey);
            key21TextColor = rootIs3 ? ViewDataBinding.getColorFromResource(key21, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key21, R.color.black);
            key20Background = rootIs3 ? ViewDataBinding.getColorFromResource(key20, R.color.white) : ViewDataBinding.getColorFromResource(key20, R.color.lightgrey);
            key21Background = rootIs3 ? ViewDataBinding.getColorFromResource(key21, R.color.white) : ViewDataBinding.getColorFromResource(key21, R.color.lightgrey);
            key11TextColor = rootIs3 ? ViewDataBinding.getColorFromResource(key11, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key11, R.color.black);
            key20TextColor = rootIs3 ? ViewDataBinding.getColorFromResource(key20, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key20, R.color.black);

            // Root note 8 lights key10 and key19.
            key19TextColor = rootIs8 ? ViewDataBinding.getColorFromResource(key19, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key19, R.color.black);
            key10TextColor = rootIs8 ? ViewDataBinding.getColorFromResource(key10, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key10, R.color.black);
            key19Background = rootIs8 ? ViewDataBinding.getColorFromResource(key19, R.color.white) : ViewDataBinding.getColorFromResource(key19, R.color.lightgrey);
            key10Background = rootIs8 ? ViewDataBinding.getColorFromResource(key10, R.color.white) : ViewDataBinding.getColorFromResource(key10, R.color.lightgrey);

            // Root note 10 lights key12 and key22.
            key12Background = rootIs10 ? ViewDataBinding.getColorFromResource(key12, R.color.white) : ViewDataBinding.getColorFromResource(key12, R.color.lightgrey);
            key22TextColor = rootIs10 ? ViewDataBinding.getColorFromResource(key22, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key22, R.color.black);
            key22Background = rootIs10 ? ViewDataBinding.getColorFromResource(key22, R.color.white) : ViewDataBinding.getColorFromResource(key22, R.color.lightgrey);
            key12TextColor = rootIs10 ? ViewDataBinding.getColorFromResource(key12, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key12, R.color.black);

            // Root note 1 lights key9 and key18.
            key18Background = rootIs1 ? ViewDataBinding.getColorFromResource(key18, R.color.white) : ViewDataBinding.getColorFromResource(key18, R.color.lightgrey);
            key9TextColor = rootIs1 ? ViewDataBinding.getColorFromResource(key9, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key9, R.color.black);
            key9Background = rootIs1 ? ViewDataBinding.getColorFromResource(key9, R.color.white) : ViewDataBinding.getColorFromResource(key9, R.color.lightgrey);
            key18TextColor = rootIs1 ? ViewDataBinding.getColorFromResource(key18, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key18, R.color.black);

            // Root note 6 lights key8 and key17.
            key8TextColor = rootIs6 ? ViewDataBinding.getColorFromResource(key8, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key8, R.color.black);
            key8Background = rootIs6 ? ViewDataBinding.getColorFromResource(key8, R.color.white) : ViewDataBinding.getColorFromResource(key8, R.color.lightgrey);
            key17TextColor = rootIs6 ? ViewDataBinding.getColorFromResource(key17, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key17, R.color.black);
            key17Background = rootIs6 ? ViewDataBinding.getColorFromResource(key17, R.color.white) : ViewDataBinding.getColorFromResource(key17, R.color.lightgrey);

            // Root note 7 lights key3 and key25. For example, with root 7, key3 gets the white
            // background and accent text while key2 gets light grey and black.
            key3TextColor = rootIs7 ? ViewDataBinding.getColorFromResource(key3, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key3, R.color.black);
            key25TextColor = rootIs7 ? ViewDataBinding.getColorFromResource(key25, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key25, R.color.black);
            key3Background = rootIs7 ? ViewDataBinding.getColorFromResource(key3, R.color.white) : ViewDataBinding.getColorFromResource(key3, R.color.lightgrey);
            key25Background = rootIs7 ? ViewDataBinding.getColorFromResource(key25, R.color.white) : ViewDataBinding.getColorFromResource(key25, R.color.lightgrey);

            // Root note 5 lights key13 and key23.
            key23Background = rootIs5 ? ViewDataBinding.getColorFromResource(key23, R.color.white) : ViewDataBinding.getColorFromResource(key23, R.color.lightgrey);
            key23TextColor = rootIs5 ? ViewDataBinding.getColorFromResource(key23, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key23, R.color.black);
            key13Background = rootIs5 ? ViewDataBinding.getColorFromResource(key13, R.color.white) : ViewDataBinding.getColorFromResource(key13, R.color.lightgrey);
            key13TextColor = rootIs5 ? ViewDataBinding.getColorFromResource(key13, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key13, R.color.black);

            // Root note 0 lights key2 and key24, which is also the result when no piano view is
            // set.
            key24Background = rootIs0 ? ViewDataBinding.getColorFromResource(key24, R.color.white) : ViewDataBinding.getColorFromResource(key24, R.color.lightgrey);
            key2Background = rootIs0 ? ViewDataBinding.getColorFromResource(key2, R.color.white) : ViewDataBinding.getColorFromResource(key2, R.color.lightgrey);
            key24TextColor = rootIs0 ? ViewDataBinding.getColorFromResource(key24, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key24, R.color.black);
            key2TextColor = rootIs0 ? ViewDataBinding.getColorFromResource(key2, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key2, R.color.black);

            // Root note 9 lights key5 and key14.
            key5Background = rootIs9 ? ViewDataBinding.getColorFromResource(key5, R.color.white) : ViewDataBinding.getColorFromResource(key5, R.color.lightgrey);
            key14TextColor = rootIs9 ? ViewDataBinding.getColorFromResource(key14, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key14, R.color.black);
            key14Background = rootIs9 ? ViewDataBinding.getColorFromResource(key14, R.color.white) : ViewDataBinding.getColorFromResource(key14, R.color.lightgrey);
            key5TextColor = rootIs9 ? ViewDataBinding.getColorFromResource(key5, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key5, R.color.black);

            // Root note 11 lights key7 and key16.
            key16Background = rootIs11 ? ViewDataBinding.getColorFromResource(key16, R.color.white) : ViewDataBinding.getColorFromResource(key16, R.color.lightgrey);
            key7TextColor = rootIs11 ? ViewDataBinding.getColorFromResource(key7, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key7, R.color.black);
            key7Background = rootIs11 ? ViewDataBinding.getColorFromResource(key7, R.color.white) : ViewDataBinding.getColorFromResource(key7, R.color.lightgrey);
            key16TextColor = rootIs11 ? ViewDataBinding.getColorFromResource(key16, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key16, R.color.black);

            // Root note 4 lights key6 and key15.
            key15Background = rootIs4 ? ViewDataBinding.getColorFromResource(key15, R.color.white) : ViewDataBinding.getColorFromResource(key15, R.color.lightgrey);
            key15TextColor = rootIs4 ? ViewDataBinding.getColorFromResource(key15, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key15, R.color.black);
            key6TextColor = rootIs4 ? ViewDataBinding.getColorFromResource(key6, R.color.colorAccent) : ViewDataBinding.getColorFromResource(key6, R.color.black);
            key6Background = rootIs4 ? ViewDataBinding.getColorFromResource(key6, R.color.white) : ViewDataBinding.getColorFromResource(key6, R.color.lightgrey);
        }
        // Only the full-invalidation bit reattaches listeners. The listener objects are final and
        // built once in the constructor, so one attachment per invalidateAll is enough, and a
        // change to the piano view alone skips this block.
        if ((dirtyFlags & 0x8L) != 0) {
            // The close button gets handler id 1, and each keyN gets handler id N.
            closeButton.setOnClickListener(this.closeClickListener);
            key20.setOnClickListener(this.keyClickListener20);
            key5.setOnClickListener(this.keyClickListener5);
            key10.setOnClickListener(this.keyClickListener10);
            key7.setOnClickListener(this.keyClickListener7);
            key12.setOnClickListener(this.keyClickListener12);
            key2.setOnClickListener(this.keyClickListener2);
            key4.setOnClickListener(this.keyClickListener4);
            key9.setOnClickListener(this.keyClickListener9);
            key6.setOnClickListener(this.keyClickListener6);
            key11.setOnClickListener(this.keyClickListener11);
            key13.setOnClickListener(this.keyClickListener13);
            key3.setOnClickListener(this.keyClickListener3);
            key8.setOnClickListener(this.keyClickListener8);
            key14.setOnClickListener(this.keyClickListener14);
            key16.setOnClickListener(this.keyClickListener16);
            key22.setOnClickListener(this.keyClickListener22);
            key24.setOnClickListener(this.keyClickListener24);
            key18.setOnClickListener(this.keyClickListener18);
            key26.setOnClickListener(this.keyClickListener26);
            key15.setOnClickListener(this.keyClickListener15);
            key21.setOnClickListener(this.keyClickListener21);
            key23.setOnClickListener(this.keyClickListener23);
            key17.setOnClickListener(this.keyClickListener17);
            key25.setOnClickListener(this.keyClickListener25);
            key19.setOnClickListener(this.keyClickListener19);
        }
        // Applies the values computed above under the same mask, so colors are written only in
        // passes that computed them. Each key receives a new ColorDrawable for its background on
        // every such pass.
        if ((dirtyFlags & 0x9L) != 0) {
            key20.setBackground(new ColorDrawable(key20Background));
            key20.setTextColor(key20TextColor);
            key5.setTextColor(key5TextColor);
            key5.setBackground(new ColorDrawable(key5Background));
            key10.setTextColor(key10TextColor);
            key10.setBackground(new ColorDrawable(key10Background));
            key7.setTextColor(key7TextColor);
            key7.setBackground(new ColorDrawable(key7Background));
            key12.setTextColor(key12TextColor);
            key12.setBackground(new ColorDrawable(key12Background));
            key2.setTextColor(key2TextColor);
            key2.setBackground(new ColorDrawable(key2Background));
            key4.setTextColor(key4TextColor);
            key4.setBackground(new ColorDrawable(key4Background));
            key9.setTextColor(key9TextColor);
            key9.setBackground(new ColorDrawable(key9Background));
            key6.setTextColor(key6TextColor);
            key6.setBackground(new ColorDrawable(key6Background));
            key11.setTextColor(key11TextColor);
            key11.setBackground(new ColorDrawable(key11Background));
            key13.setTextColor(key13TextColor);
            key13.setBackground(new ColorDrawable(key13Background));
            key3.setTextColor(key3TextColor);
            key3.setBackground(new ColorDrawable(key3Background));
            key8.setTextColor(key8TextColor);
            key8.setBackground(new ColorDrawable(key8Background));
            key14.setTextColor(key14TextColor);
            key14.setBackground(new ColorDrawable(key14Background));
            key16.setTextColor(key16TextColor);
            key16.setBackground(new ColorDrawable(key16Background));
            key22.setTextColor(key22TextColor);
            key22.setBackground(new ColorDrawable(key22Background));
            key24.setTextColor(key24TextColor);
            key24.setBackground(new ColorDrawable(key24Background));
            key18.setTextColor(key18TextColor);
            key18.setBackground(new ColorDrawable(key18Background));
            key26.setTextColor(key26TextColor);
            key26.setBackground(new ColorDrawable(key26Background));
            key15.setTextColor(key15TextColor);
            key15.setBackground(new ColorDrawable(key15Background));
            key21.setTextColor(key21TextColor);
            key21.setBackground(new ColorDrawable(key21Background));
            key23.setTextColor(key23TextColor);
            key23.setBackground(new ColorDrawable(key23Background));
            key17.setTextColor(key17TextColor);
            key17.setBackground(new ColorDrawable(key17Background));
            key25.setTextColor(key25TextColor);
            key25.setBackground(new ColorDrawable(key25Background));
            key19.setTextColor(key19TextColor);
            key19.setBackground(new ColorDrawable(key19Background));
        }
    }

    @Override
    public final void onListenerCallback(int sourceId, View view) {
        // sourceId is the id given to the ClickHandler in the constructor. An id outside 1 to 26
        // matches no case and does nothing.
        switch (sourceId) {
            case 1: {
                // The popup is read at click time, so setPopupWindow only has to store it; a click
                // before any popup is set does nothing.
                PopupWindow popupWindow = this.popupWindow;

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            }
            // Each of ids 2 to 26 sets the root note for which executeBindings highlights that
            // same key. For example, key2 sets 0, and rootIs0 lights key2 and key24.
            case 2: {
                // The scale is read at click time, so a scale set later is used from the next
                // click on. A click made while no scale is set does nothing.
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    // This callback sets no dirty bit. The key colors follow pianoView's root note
                    // only in a pass that runs because of setPianoView or invalidateAll.
                    currentScale.setRootNote(0);
                }
                break;
            }
            // key3 sets root 7, which lights key3 and key25.
            case 3: {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(7);
                }
                break;
            }
            case 4:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(2);
                }
                break;
            }
            case 5:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(9);
                }
                break;
            }
            case 6:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(4);
                }
                break;
            }
            case 7:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(11);
                }
                break;
            }
            case 8:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(6);
                }
                break;
            }
            // key9 sets root 1, the same value as key18 in case 18.
            case 9:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(1);
                }
                break;
            }

            case 10:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(8);
                }
                break;
            }
            case 11:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(3);
                }
                break;
            }
            case 12:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(10);
                }
                break;
            }
            case 13:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(5);
                }
                break;
            }
            // key14 sets root 9, the same value as key5 in case 5; both keys are lit for that
            // root.
            case 14:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(9);
                }
                break;
            }
            case 15:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(4);
                }
                break;
            }
            case 16:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(11);
                }
                break;
            }
            case 17:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(6);
                }
                break;
            }
            case 18:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(1);
                }
                break;
            }
            case 19:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(8);
                }
                break;
            }
            // Ids 20 and 21 both set root 3, matching the three-key group key11, key20 and key21
            // in executeBindings.
            case 20:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(3);
                }
                break;
            }
            case 21:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(3);
                }
                break;
            }
            case 22:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(10);
                }
                break;
            }
            case 23:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(5);
                }
                break;
            }
            // key24 sets root 0, the same as key2, the pair that is lit for root note 0.
            case 24:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(0);
                }
                break;
            }
            case 25:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(7);
                }
                break;
            }
            // key26 sets root 2, which pairs it with key4 in the color block.
            case 26:
            {
                PianoControlScale currentScale = this.currentScale;

                if (currentScale != null) {
                    currentScale.setRootNote(2);
                }
                break;
            }

        }
    }
    /**
     * Each listener is a ClickHandler that reports its id to onListenerCallback. They are assigned
     * once in the constructor and attached to their views in any pass whose snapshot has bit 0x8.
     */
    public final View.OnClickListener keyClickListener15;
    public final View.OnClickListener keyClickListener16;
    public final View.OnClickListener keyClickListener9;
    public final View.OnClickListener keyClickListener25;
    public final View.OnClickListener keyClickListener13;
    public final View.OnClickListener keyClickListener8;
    public final View.OnClickListener keyClickListener14;
    public final View.OnClickListener keyClickListener26;
    public final View.OnClickListener keyClickListener7;
    public final View.OnClickListener keyClickListener23;
    public final View.OnClickListener keyClickListener11;
    public final View.OnClickListener keyClickListener12;
    public final View.OnClickListener keyClickListener24;
    public final View.OnClickListener keyClickListener21;
    public final View.OnClickListener keyClickListener20;
    public final View.OnClickListener keyClickListener10;
    public final View.OnClickListener keyClickListener22;
    public final View.OnClickListener keyClickListener2;
    /**
     * Carries id 1, the only id that dismisses the popup instead of setting a root note.
     */
    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener keyClickListener19;
    public final View.OnClickListener keyClickListener6;
    public final View.OnClickListener keyClickListener5;
    public final View.OnClickListener keyClickListener17;
    public final View.OnClickListener keyClickListener4;
    public final View.OnClickListener keyClickListener18;
    public final View.OnClickListener keyClickListener3;

    @Override
    public void setScale(PianoControlScale currentScale) {
        // The field is stored before the bit is set and the rebind is requested, so the pass that
        // follows sees the new scale.
        this.currentScale = currentScale;
        synchronized (this) {
            // Bit 0x2 is not among the bits executeBindings tests. The scale only matters when a
            // key is clicked and onListenerCallback reads it.
            dirtyFlags |= 0x2L;
        }
        // Tells observers that the property with this id has changed; the id differs for each of
        // the three setters.
        notifyPropertyChanged(1);
        // Asks the binding to schedule a pass that ends in executeBindings.
        super.requestRebind();
    }

    @Override
    public void setPopupWindow(PopupWindow popupWindow) {
        // Read only in case 1 of onListenerCallback, so storing it is enough for the close button
        // to use it.
        this.popupWindow = popupWindow;
        synchronized (this) {
            // Same locking as the other setters, so the bit is either part of the current snapshot
            // or kept for the next one.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPianoView(TonalityPianoView pianoView) {
        // Stored before the rebind request, so the next pass reads this view's root note. For
        // example, a view with root note 10 leads to key12 and key22 being lit.
        this.pianoView = pianoView;
        synchronized (this) {
            // Bit 0x1 is part of the 0x9 mask, which makes this the setter whose call leads
            // executeBindings to recolor every key.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit in either word counts as pending, including bits whose setters lead to no
            // view changes.
            if (dirtyFlags != 0) {
                return true;
            }
            // Checked under the same lock, so both words are read together with respect to the
            // setters and executeBindings.
            if (dirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending 0x1, 0x2 or 0x4 bits are replaced by 0x8.
            // executeBindings treats 0x8 as covering both listener attachment and key colors, so
            // no view update is lost.
            dirtyFlags = 0x8L;
            dirtyFlagsExtra = 0L;
        }
        // Schedules the pass outside the lock, as the setters do.
        requestRebind();
    }
}
