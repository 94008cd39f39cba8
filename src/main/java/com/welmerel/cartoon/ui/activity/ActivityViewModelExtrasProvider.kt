package com.welmerel.cartoon.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given producer's extras, falling back to the activity's defaults.
 */
class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val such = extrasProducer
        // The activity's default extras are used when there is no producer or it yields null; the
        // producer runs on every call.
        val these = if (such != null) {
            val those = such()
            when (those) {
                null -> activity.defaultViewModelCreationExtras
                else -> those
            }
        } else {
            activity.defaultViewModelCreationExtras
        }
        return these
    }
}
