// Stand-in: the kotlin runtime's Ref.ObjectRef (a mutable holder that lambdas share) under the
// short name and field that the app's decompiled code uses.
package x3;

public final class n_2 {
    public Object n;
}
