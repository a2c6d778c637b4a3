package app.status4

sealed class UniqueStateBase {
    /**
     * Dump info of this object.
     *
     * @return info of this object.
     */
    override fun toString(): String = this::class.simpleName!!

    /**
     * Hash follows the simple class name, the same text toString returns.
     */
    override fun hashCode(): Int = toString().hashCode()

    object StateFirst: UniqueStateBase()
    object StateSecond: UniqueStateBase()
}
