package app.sqlite

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Opens cameras through Android's CameraManager. */
class CameraOpener(private val manager: CameraManager) {
    /** Opens the camera with the id, giving an OpenResult whose handle is null when the id is unknown. */
    fun open(id: String, callbacks: CallbackHandler, attempt: OpenAttempt, continuation: Continuation<Any?>?): Any? {
        if (id !in manager.cameraIdList) return OpenResult(null)
        val states = MutableStateFlow<CameraState?>(null)
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                states.value = CameraOpened(camera)
            }

            override fun onDisconnected(camera: CameraDevice) {
                states.value = CameraClosed(null)
            }

            override fun onError(camera: CameraDevice, error: Int) {
                states.value = CameraClosed(error)
            }
        }, callbacks.handler)
        return OpenResult(CameraHandle(states))
    }
}

/** The Handler that camera callbacks run on. */
class CallbackHandler(val handler: Handler)

class OpenAttempt(val attempt: Int)

class OpenResult(val handle: CameraHandle?)

/** An open attempt's handle: states holds null until the device reaches a final state. */
class CameraHandle(val states: StateFlow<CameraState?>)

sealed class CameraState

class CameraOpened(val device: CameraDevice) : CameraState()

/** The device closed, or failed with the error code. */
class CameraClosed(val error: Int?) : CameraState()

/** Accepts the first final state. */
class IsFinalState(kind: Int, continuation: Continuation<Any?>?, arity: Int) : ve.p_2 {
    override fun g(o1: Any?, o2: Any?): Any? = o1 is CameraState
}

class OpenedCamera(val device: CameraDevice?, val handle: CameraHandle?)

/** The sync that the tracker's refresh flag asks for: it clears the flag. */
class TrackerSync(private val tracker: f6.m0_2, continuation: Continuation<Any?>?, kind: Int) : ve.p_2 {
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
