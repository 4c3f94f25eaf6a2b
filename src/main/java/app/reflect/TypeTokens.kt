/*
 * Holds one shared anonymous a_3 instance typed with Any, created on first access.
 */
package app.reflect

object TypeTokens {
    val typeToken = object : kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<Any> {}
}
