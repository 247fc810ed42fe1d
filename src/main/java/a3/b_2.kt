package a3

/** An action's parameters. */
class b_2(val values: Map<String, Any?>)
