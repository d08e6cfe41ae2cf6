/*
 * Holds a lifecycle owner and a view-model store given at construction, plus a redelivery mark
 * that starts false. refresh sets the mark, and dump prints all three, so the dump output is the
 * only place the mark can be read back.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class LifecycleLoadersImpl extends LifecycleLoaders {

    private final LifecycleOwner lifecycleOwner;
    private final ViewModelStore store;
    /**
     * Only refresh ever writes this, and only to true, so once refresh runs every later dump
     * reports true.
     */
    private boolean markedForRedelivery;

    LifecycleLoadersImpl(LifecycleOwner lifecycleOwner, ViewModelStore store) {
        this.lifecycleOwner = lifecycleOwner;
        this.store = store;
    }

    /**
     * Writes the owner, its store and the redelivery mark, one line each, under the prefix.
     */
    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.print("owner=");
        writer.println(lifecycleOwner);
        writer.print(prefix);
        writer.print("store=");
        writer.println(store);
        writer.print(prefix);
        writer.print("markedForRedelivery=");
        writer.println(markedForRedelivery);
    }

    @Override
    public void refresh() {
        markedForRedelivery = true;
    }
}
