package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

abstract public class LifecycleLoaders {

    /**
     * Both the owner and the value from its getViewModelStore() go to the implementation, so T must
     * satisfy both LifecycleOwner and ViewModelStoreOwner.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LifecycleLoaders forOwner(T lifecycleOwner) {
        return new LifecycleLoadersImpl(lifecycleOwner, lifecycleOwner.getViewModelStore());
    }

    /**
     * Kept for existing callers; it writes state for the given prefix to the writer.
     */
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void refresh();
}
