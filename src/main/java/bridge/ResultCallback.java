package bridge;

import util.ValueConsumer;

/** Keeps the result it is given. */
public final class ResultCallback implements ValueConsumer {
    public Object result;

    public ResultCallback(int kind) {
    }

    @Override
    public void accept(Object value) {
        result = value;
    }
}
