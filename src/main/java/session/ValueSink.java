package session;

import java.util.concurrent.LinkedBlockingQueue;

/** Queues offered values until its reader takes them. */
public final class ValueSink extends LinkedBlockingQueue<Object> {
}
