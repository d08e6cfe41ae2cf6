/*
 * Checks loaders built by forOwner through their dump text alone. A stub owner whose owner and
 * store print fixed strings lets the tests find them in the output, and a helper captures dump
 * into a string. The tests then check the printed owner and store, the prefix on each line, and
 * the redelivery mark before and after refresh.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class LifecycleLoadersTest {

    private static class Owner implements LifecycleOwner, ViewModelStoreOwner {
        /**
         * An anonymous subclass, so the store prints a fixed string the tests can search for.
         */
        private final ViewModelStore store = new ViewModelStore() {
            @Override
            public String toString() {
                return "the store";
            }
        };

        /** The loaders read no lifecycle. */
        @Override
        public Lifecycle getLifecycle() {
            // Null is enough here, since the loaders are only dumped and refreshed.
            return null;
        }

        @Override
        public ViewModelStore getViewModelStore() {
            return store;
        }

        @Override
        public String toString() {
            return "the owner";
        }
    }

    private static String dump(LifecycleLoaders loaders, String prefix) {
        StringWriter out = new StringWriter();
        // Closing the writer in try-with-resources flushes it before the buffer is read; the null
        // descriptor and the empty arguments are never read by the dump in LifecycleLoadersImpl.
        try (PrintWriter writer = new PrintWriter(out)) {
            loaders.dump(prefix, null, writer, new String[0]);
        }
        return out.toString();
    }

    @Test
    public void forOwnerBuildsTheLoadersFromTheOwnerAndItsStore() {
        String state = dump(LifecycleLoaders.forOwner(new Owner()), "");

        assertTrue(state, state.contains("owner=the owner"));
        assertTrue(state, state.contains("store=the store"));
    }

    @Test
    public void dumpWritesEachLineUnderThePrefix() {
        String state = dump(LifecycleLoaders.forOwner(new Owner()), "  ");

        // Both counts must be 3, one line each for owner, store and mark; a line without the
        // two-space prefix would make the first count fall short of the second.
        assertEquals(3, state.lines().filter(line -> line.startsWith("  ")).count());
        assertEquals(3, state.lines().count());
    }

    @Test
    public void refreshMarksTheLoadersForRedeliveryInTheNextDump() {
        LifecycleLoaders loaders = LifecycleLoaders.forOwner(new Owner());
        assertTrue(dump(loaders, "").contains("markedForRedelivery=false"));

        loaders.refresh();

        assertTrue(dump(loaders, "").contains("markedForRedelivery=true"));
    }
}
