/*
 * Version triple ordered by major, then minor, then patch, so 1.10.0 sorts after 1.9.5; toString
 * prints "major.minor.patch".
 */
package co.ab180.airbridge.retry

data class Version(
  val major: Int,
  val minor: Int,
  val patch: Int,
) : Comparable<Version> {

  override fun compareTo(other: Version): Int =
    compareValuesBy(this, other, Version::major, Version::minor, Version::patch)

  override fun toString(): String = "$major.$minor.$patch"
}
