// Stand-in for the data-binding runtime's ViewDataBinding, under the obfuscated member names the
// app's bindings call. Not served by the reachable registries (Maven Central); written from its callers.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    // Maps the layout's views: the root is [0], a view tagged binding_N is [N],
    // an untagged view whose id is in viewsWithIds goes to that index
    protected static Object[] a(b.k.d_2 bindingComponent, View root, int count, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[count];
        bindings[0] = root;
        mapChildren(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapChildren(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            int index = tag instanceof String && ((String) tag).startsWith("binding_")
                    ? Integer.parseInt(((String) tag).substring(8))
                    : viewsWithIds.get(child.getId(), -1);
            if (index >= 0) {
                bindings[index] = child;
            }
            mapChildren(child, bindings, viewsWithIds);
        }
    }

    // The colour resource's value
    protected static int a(View view, int colorRes) {
        return view.getContext().getColor(colorRes);
    }

    // Property-change notice: nothing observes these bindings
    public void a(int fieldId) {
    }

    // Requests a rebind: runs the pending bindings now
    public void d() {
        if (this.c()) {
            this.a();
        }
    }

    // Executes the pending bindings
    public abstract void a();

    // Whether any bindings are pending
    public abstract boolean c();
}
