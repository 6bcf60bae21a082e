package app.piano.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import net.currit.tonality.TonalityPianoView;

public abstract class PopupBinding extends ViewDataBinding {

    public TonalityPianoView piano;
    public PopupWindow popupWindow;
    public final Button leftButton;
    public final Button rightButton;
    public final ImageButton firstIconButton;
    public final ImageButton secondIconButton;
    public final ImageButton thirdIconButton;
    public final ImageButton fourthIconButton;
    public final ImageButton fifthIconButton;
    public final ImageButton sixthIconButton;
    public final ImageButton seventhIconButton;
    public final ImageButton eighthIconButton;

    public PopupBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonKeys,
                        Button leftButton, Button rightButton, ImageButton buttonRows,
                        LinearLayout groupKey, LinearLayout groupRow, ImageButton firstIconButton,
                        ImageButton secondIconButton, ImageButton thirdIconButton,
                        ImageButton fourthIconButton, ImageButton fifthIconButton,
                        ImageButton sixthIconButton, TextView popupTitle, ImageButton seventhIconButton,
                        ImageButton eighthIconButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.firstIconButton = firstIconButton;
        this.secondIconButton = secondIconButton;
        this.thirdIconButton = thirdIconButton;
        this.fourthIconButton = fourthIconButton;
        this.fifthIconButton = fifthIconButton;
        this.sixthIconButton = sixthIconButton;
        this.seventhIconButton = seventhIconButton;
        this.eighthIconButton = eighthIconButton;
    }

    public abstract void setPopupWindow(PopupWindow popupWindow);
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
