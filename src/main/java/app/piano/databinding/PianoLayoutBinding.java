/*
 * Abstract base for the piano layout bindings: it keeps the bound piano variable, the size and
 * more buttons and the piano view from the layout, and leaves setPiano to subclasses.
 */
package app.piano.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import net.currit.tonality.TonalityPianoView;

public abstract class PianoLayoutBinding extends ViewDataBinding {

    /**
     * The variable set by setPiano, which the listeners forward to; it is separate from pianoView,
     * the view found in the layout, and nothing here makes them the same object.
     */
    public TonalityPianoView piano;
    public final ImageButton sizeButton;
    public final ImageButton moreButton;
    public final TonalityPianoView pianoView;

    public PianoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonMore,
                              ImageButton buttonSizing, ImageButton sizeButton,
                              ImageButton moreButton, TonalityPianoView piano) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sizeButton = sizeButton;
        this.moreButton = moreButton;
        this.pianoView = piano;
    }

    public abstract void setPiano(TonalityPianoView piano);

    // The variables are set through their setters, and none is observed
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
