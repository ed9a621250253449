// Stand-in for FML's ParallelDispatchEvent: work enqueued to run after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;

public abstract class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    /**
     * Work runs only when this is called. FML runs enqueued work on the main thread itself once
     * the event has been dispatched.
     */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
