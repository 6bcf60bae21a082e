/*
 * Abstract base for the keyboard popup binding: it holds the two bound variables, the piano and
 * the popup window, plus the ten buttons that receive click listeners, and leaves the setters and
 * the binding to subclasses.
 */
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
    /**
     * Read at click time by the subclass's back-button handler, which dismisses it if it is not
     * null.
     */
    public PopupWindow popupWindow;
    public final Button backButton;
    public final Button settingsButton;
    public final ImageButton nextButton;
    public final ImageButton prevButton;
    public final ImageButton sizeButton;
    public final ImageButton moreButton;
    public final ImageButton shiftButton;
    public final ImageButton resetButton;
    public final ImageButton sustainButton;
    public final ImageButton closeButton;

    /**
     * Parameters arrive in this fixed order from the subclass, so swapping two of the same type
     * compiles but puts a listener on the wrong button.
     */
    public PopupBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonKeys,
                        Button backButton, Button settingsButton, ImageButton buttonRows,
                        LinearLayout groupKey, LinearLayout groupRow, ImageButton nextButton,
                        ImageButton prevButton, ImageButton sizeButton,
                        ImageButton moreButton, ImageButton shiftButton,
                        ImageButton resetButton, TextView popupTitle, ImageButton sustainButton,
                        ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.settingsButton = settingsButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.sizeButton = sizeButton;
        this.moreButton = moreButton;
        this.shiftButton = shiftButton;
        this.resetButton = resetButton;
        this.sustainButton = sustainButton;
        this.closeButton = closeButton;
    }

    public abstract void setPopupWindow(PopupWindow popupWindow);
    public abstract void setPiano(TonalityPianoView piano);

    // The variables are set through their setters, and none is observed
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports every variable id as unknown to callers that set variables by
        // id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
