package sf

import kotlinx.coroutines.sync.Mutex

interface a_2 : Mutex {
    fun a(owner: Any?) = unlock(owner)
}

class c_2(mutex: Mutex = Mutex()) : a_2, Mutex by mutex
