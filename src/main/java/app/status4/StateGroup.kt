/*
 * Four singleton states whose toString and hashCode come from their simple class name.
 */
package app.status4

sealed class StateGroup private constructor() : UniqueStateBase() {
    object GroupFirst: StateGroup()
    object GroupSecond: StateGroup()
    object GroupThird: StateGroup()
    object GroupFourth: StateGroup()
}
