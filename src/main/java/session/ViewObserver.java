package session;

/** Observer of a value holder; the holder's owner removes it through session.ObserverList. */
public interface ViewObserver {
}
