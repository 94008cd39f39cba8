package app.comment

import androidx.lifecycle.ViewModelStoreOwner

/** Provides the ViewModelStoreOwner from the owner producer. */
class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    /**
     * Calls the producer every time; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
