// Stand-in for androidx's minified store owner type "s", which no registry serves. It holds only the
// member that this project calls.
package androidx.lifecycle;

public interface s {

    /** Hands back the owner's store. */
    Object e();
}
