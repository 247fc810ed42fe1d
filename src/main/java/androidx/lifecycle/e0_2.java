package androidx.lifecycle;

/** Observer of a value holder; the holder's owner removes it through session.ObserverList. */
public interface e0_2 {
}
