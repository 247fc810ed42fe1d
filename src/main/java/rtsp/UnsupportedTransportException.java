package rtsp;

import androidx.datastore.preferences.protobuf.l_2;

public final class UnsupportedTransportException extends l_2 {
    public UnsupportedTransportException(String message) {
        super(message);
    }
}
