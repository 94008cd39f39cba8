package publish

/**
 * A step other parts of the app may hook in after a post is published; the publish screen runs it
 * on the IO dispatcher while one is set.
 */
object PublishSuccessHandler {
    var action: (() -> Unit)? = null

    fun isActive(): Boolean = action != null

    fun handle() {
        action?.invoke()
    }
}
