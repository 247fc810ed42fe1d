package batching;

import java.util.ArrayList;

import util.ValueConsumer;

public final class BatchQueue {
    public final ArrayList<BatchItem> items = new ArrayList<>();
    public int cursor;
    public final ValueConsumer consumer;

    public BatchQueue(ValueConsumer consumer) {
        this.consumer = consumer;
    }

    /** Hands the queued items to the consumer as one list and empties the queue. */
    public void flush() {
        consumer.accept(new ArrayList<>(items));
        items.clear();
    }
}
