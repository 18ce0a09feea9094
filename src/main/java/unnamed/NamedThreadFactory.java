/*
 * Creates threads named "AdWorker(prefix) #n", numbered from 1 by a counter shared across one
 * factory instance. Both kinds run the same code in the constructor and in newThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final AtomicInteger threadCounter;

    public final byte kind;

    public NamedThreadFactory(String prefix, byte kind) {
        super();
        this.kind = kind;
        switch (this.kind) {
            case 1: {
                this.prefix = prefix;
                this.threadCounter = new AtomicInteger(1);
                break;
            }
            default: {
                this.prefix = prefix;
                this.threadCounter = new AtomicInteger(1);
                break;
            }
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                // getAndIncrement gives each concurrent caller a distinct number, and the first
                // thread is #1.
                int count = this.threadCounter.getAndIncrement();
                // The capacity 12 is the fixed text: "AdWorker(" is 9 characters and ") #" is 3.
                // For example, prefix "Ad" with count 7 gives "AdWorker(Ad) #7", exactly 15
                // characters.
                String threadName = new StringBuilder(12 + this.prefix.length() + String.valueOf(count).length())
                        .append("AdWorker(").append(this.prefix).append(") #").append(count)
                        .toString();
                return new Thread(runnable, threadName);
            }
            default: {
                int count = this.threadCounter.getAndIncrement();
                String threadName = new StringBuilder(12 + this.prefix.length() + String.valueOf(count).length())
                        .append("AdWorker(").append(this.prefix).append(") #").append(count)
                        .toString();
                return new Thread(runnable, threadName);
            }
        }
    }
}
