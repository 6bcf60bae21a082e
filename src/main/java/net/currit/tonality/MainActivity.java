/*
 * Chooses the piano layout by screen orientation, inflates it as the activity's content, wraps
 * that same root in the matching binding and sets the binding's piano to its own piano view.
 */
package net.currit.tonality;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import app.piano.databinding.PianoBinding;
import app.piano.databinding.PianoLayoutBinding;
import app.piano.databinding.PianoPanelBinding;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait has the buttons in a top bar, landscape in a side panel
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        View root = getLayoutInflater().inflate(landscape ? R.layout.piano_panel : R.layout.piano, null);
        setContentView(root);
        // The binding type must follow the same landscape test as the inflated layout, since each
        // binding is built on that root.
        PianoLayoutBinding binding = landscape ? new PianoPanelBinding(null, root) : new PianoBinding(null, root);
        binding.setPiano(binding.pianoView);
    }
}
