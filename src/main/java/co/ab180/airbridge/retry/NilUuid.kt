package co.ab180.airbridge.retry

/**
 * Represents a "nil UUID", a UUID with all bits set to zero.
 */
internal object NilUuid {
  /**
   * Parses as a valid UUID through UUID.fromString.
   */
  const val NIL_UUID: String = "00000000-0000-0000-0000-000000000000"
}
