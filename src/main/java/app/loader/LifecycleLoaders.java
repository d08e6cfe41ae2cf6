package app.loader;

import androidx.lifecycle.g;
import androidx.lifecycle.s;

import java.io.FileDescriptor;
import java.io.PrintWriter;

abstract public class LifecycleLoaders {

    /**
     * Both the owner and the value from its e() go to the implementation, so T must satisfy both g
     * and s.
     */
    public static <T extends g & s> LifecycleLoaders forOwner(T lifecycleOwner) {
        return new LifecycleLoadersImpl(lifecycleOwner, lifecycleOwner.e());
    }

    /**
     * Kept for existing callers; it writes state for the given prefix to the writer.
     */
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void refresh();
}
