// Stand-in for the data-binding runtime's id holder (obfuscated name): the id the root view's binding is
// tagged with, declared with the app's resources. Not served by the reachable registries.
package b.k.a;

import net.currit.tonality.R;

public class a_2 {
    public static final int dataBinding = R.id.dataBinding;
}
