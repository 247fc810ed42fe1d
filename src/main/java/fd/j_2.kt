/*
 * Holds one kotlinx Mutex in w, created unlocked.
 */
package fd

import kotlinx.coroutines.sync.Mutex

class j_2 {
    val w = Mutex()
}
