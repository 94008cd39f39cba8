/*
 * Builds the subclass's binding, sets its root as the content view and then calls initViews, all
 * within onCreate. binding is uninitialized before this point, so reading it earlier throws.
 */
package com.welmerel.cartoon.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding基础Activity类
 * 继承BaseActivity，提供类型安全的ViewBinding支持
 */
abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity() {

    lateinit var binding: T

    /**
     * 创建ViewBinding实例的抽象方法
     * 子类必须实现此方法来创建特定的ViewBinding
     */
    abstract fun inflateBinding(inflater: LayoutInflater): T

    /**
     * 初始化View的抽象方法
     * 子类重写此方法来初始化视图和设置监听器
     */
    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        initViews(savedInstanceState)
    }
}
