package app.piano.generated.callback;

import android.view.View;

// Hands each click to its callback with the id of the view's source
public final class ClickHandler implements View.OnClickListener {

    final Callback callback;
    final int sourceId;

    public ClickHandler(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.callback.onListenerCallback(this.sourceId, view);
    }

    public interface Callback {
        void onListenerCallback(int sourceId, View view);
    }
}
