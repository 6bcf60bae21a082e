package app.piano.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import net.currit.tonality.TonalityPianoView;

public abstract class PianoLayoutBinding extends ViewDataBinding {

    public TonalityPianoView piano;
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final TonalityPianoView pianoView;

    public PianoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonMore,
                              ImageButton buttonSizing, ImageButton firstButton,
                              ImageButton secondButton, TonalityPianoView piano) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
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
