/*
 * Hands out the activity's ViewModelStore whenever invoked, as a function object that takes no
 * arguments.
 */
package com.welmerel.cartoon.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
