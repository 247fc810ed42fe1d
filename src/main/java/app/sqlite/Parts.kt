package app.sqlite

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

/** Opens cameras through Android's CameraManager. */
class z3_2(private val manager: CameraManager) {
    /** Opens the camera with the id, giving a z2_2 whose handle is null when the id is unknown. */
    fun b(id: String, callbacks: i1_2, attempt: w3_2, continuation: Continuation<Any?>?): Any? {
        if (id !in manager.cameraIdList) return z2_2(null)
        val states = MutableStateFlow<v1_2?>(null)
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                states.value = y1_2(camera)
            }

            override fun onDisconnected(camera: CameraDevice) {
                states.value = CameraClosed(null)
            }

            override fun onError(camera: CameraDevice, error: Int) {
                states.value = CameraClosed(error)
            }
        }, callbacks.a)
        return z2_2(k_2(states))
    }
}

/** The Handler that camera callbacks run on. */
class i1_2(val a: Handler)

class w3_2(val attempt: Int)

class z2_2(val a: k_2?)

/** An open attempt's handle: u holds null until the device reaches a final state. */
class k_2(val u: StateFlow<v1_2?>)

sealed class v1_2

class y1_2(val a: CameraDevice) : v1_2()

/** The device closed, or failed with the error code. */
class CameraClosed(val error: Int?) : v1_2()

/** Accepts the first final state. */
class b_2(kind: Int, continuation: Continuation<Any?>?, arity: Int) : ve.p_2 {
    override fun g(o1: Any?, o2: Any?): Any? = o1 is v1_2
}

class b0_2(val a: CameraDevice?, val b: k_2?)

/** The sync that the tracker's refresh flag asks for: it clears the flag. */
class c_2(private val tracker: f6.m0_2, continuation: Continuation<Any?>?, kind: Int) : ve.p_2 {
    override fun g(o1: Any?, o2: Any?): Any? {
        val counts = tracker.h
        counts.w.lock()
        try {
            counts.v = false
        } finally {
            counts.w.unlock()
        }
        return Unit
    }
}
