/*
 * Holds the views of a layout with a close button, a title and numbered key text views as final
 * public fields, and declares typed setters for a scale, a popup window and a piano view for
 * subclasses to implement. The constructor hands the component, root view and local field count to
 * ViewDataBinding and stores each view. Both generic hooks answer false, so inputs arrive only
 * through the typed setters.
 */
package app.piano.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import net.currit.tonality.PianoControlScale;
import net.currit.tonality.TonalityPianoView;

public abstract class DataBindingBase extends ViewDataBinding {

    public final Button closeButton;
    /**
     * The key views run from key2 to key19 and from key21 to key26, and each is set once by the
     * constructor.
     */
    public final TextView key2;
    public final TextView key3;
    public final TextView key4;
    public final TextView key5;
    public final TextView key6;
    public final TextView key7;
    public final TextView key8;
    public final TextView key9;
    public final TextView key10;
    public final TextView key11;
    public final TextView key12;
    public final TextView key13;
    public final TextView key14;
    public final TextView key15;
    public final TextView key16;
    public final TextView key17;
    public final TextView key18;
    public final TextView key19;
    public final TextView key21;
    public final TextView key22;
    public final TextView key23;
    public final TextView key24;
    public final TextView key25;
    public final TextView key26;
    public final TextView title;
    /**
     * Unlike the views, these three are not final and nothing in this class assigns them, so they
     * start null.
     */
    public PianoControlScale currentScale;
    public PopupWindow popupWindow;
    public TonalityPianoView pianoView;

    // The view at bindings[N] is keyN, bindings[1] is the close button
    public DataBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button closeButton,
            TextView key5, TextView key10, TextView key7, TextView key12, TextView key2,
            TextView key4, TextView key9, TextView key6, TextView key11, TextView key13,
            TextView key3, TextView key8, TextView key14, TextView key16, TextView key22,
            TextView key24, TextView key18, TextView key26, TextView key15, TextView key21,
            TextView key23, TextView key17, TextView key25, TextView key19, TextView title) {
        // The parameters come in a different order from the field declarations, so a caller must
        // match views to them by position in this signature. Each view is assigned to the field of
        // the same name.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.key5 = key5;
        this.key10 = key10;
        this.key7 = key7;
        this.key12 = key12;
        this.key2 = key2;
        this.key4 = key4;
        this.key9 = key9;
        this.key6 = key6;
        this.key11 = key11;
        this.key13 = key13;
        this.key3 = key3;
        this.key8 = key8;
        this.key14 = key14;
        this.key16 = key16;
        this.key22 = key22;
        this.key24 = key24;
        this.key18 = key18;
        this.key26 = key26;
        this.key15 = key15;
        this.key21 = key21;
        this.key23 = key23;
        this.key17 = key17;
        this.key25 = key25;
        this.key19 = key19;
        this.title = title;
    }

    public abstract void setScale(PianoControlScale currentScale);
    public abstract void setPopupWindow(PopupWindow popupWindow);
    public abstract void setPianoView(TonalityPianoView pianoView);

    // The variables are set through their setters, and none is observed
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False reports that no variable id was handled, whatever id is passed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
