package app.loader;

import androidx.lifecycle.g;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class LifecycleLoadersImpl extends LifecycleLoaders {

    private final g lifecycleOwner;
    private final Object store;
    private boolean markedForRedelivery;

    LifecycleLoadersImpl(g lifecycleOwner, Object store) {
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
