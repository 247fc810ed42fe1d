package l7

/** The constraints tracker: the stop reason, 0 while the constraints are met. */
typealias k_2 = kotlinx.coroutines.flow.MutableStateFlow<Int>
