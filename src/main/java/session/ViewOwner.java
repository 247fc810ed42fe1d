/*
 * Owns one view host, created with the owner and exposed through a getter.
 */
package session;

public final class ViewOwner {
    private final ViewHost host = new ViewHost();

    public ViewHost getHost() {
        return host;
    }
}
