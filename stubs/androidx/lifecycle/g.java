// Stand-in for androidx's minified lifecycle owner type "g", which no registry serves. It holds no
// members, since nothing in this project calls any on it.
package androidx.lifecycle;

public interface g {
}
