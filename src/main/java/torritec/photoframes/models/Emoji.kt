/*
 * Holds one emoji as a string; equal strings give equal instances.
 */
package torritec.photoframes.models

data class Emoji(val unicode: String)
