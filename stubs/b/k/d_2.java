// Stand-in for the data-binding runtime's binding-component type (obfuscated name; the app passes null).
// Not served by the reachable registries.
package b.k;

public interface d_2 {
}
