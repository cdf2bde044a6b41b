/*
 * Base for screens that own a view binding. onCreate inflates the binding unless the subclass set
 * it first, then runs setupWindow, setContentViewBefore, setContentView with the binding root, and
 * init, which by default calls doOnInit. Subclasses hook into that order by overriding the empty
 * steps.
 */
package com.zenreria.zdzq.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 基础Activity。A subclass may set binding before super.onCreate; otherwise it is inflated from
 * the subclass's type argument.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    val context: Context
        get() = this

    val activity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::binding.isInitialized) {
            binding = inflateBinding()
        }
        setupWindow()
        setContentViewBefore()
        setContentView(binding.root)
        init()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        // Walks up to the class that extends BaseActivity directly, because only its generic
        // superclass carries the binding type. That class must name a concrete binding class,
        // since the type argument is cast to Class.
        var cls: Class<*> = javaClass
        while (cls.superclass != BaseActivity::class.java) {
            cls = cls.superclass
        }
        val bindingClass = (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    open fun setupWindow() {}

    open fun setContentViewBefore() {}

    open fun init() {
        doOnInit()
    }

    open fun doOnInit() {}
}
