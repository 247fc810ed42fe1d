/*
 * Status listener subtype that adds no methods of its own.
 */
package session;

import listeners.StatusListener;

public interface RegistryListener extends StatusListener {
}
