/*
 * Shows login and register as two pages of one pager, with page 0 for login and page 1 for
 * register. initViews installs the adapter and turns off swiping, so pages change only through
 * showLogin and showRegister, which animate the move. Back from register returns to login before
 * the screen is left.
 */
package com.welmerel.cartoon.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.pager.SecondaryPagerAdapter
import app.ui.binding.ActivityLoginRegisterBinding
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity

class LoginRegisterActivity : BaseViewBindingActivity<ActivityLoginRegisterBinding>() {

    companion object LoginRegisterLauncher {

        fun start(context: Context) {
            val intent = Intent(context, LoginRegisterActivity::class.java)
            // Openers without an activity (a stale login found by a request) start a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun showRegister() {
        binding.viewPager.setCurrentItem(1, true)
    }

    fun showLogin() {
        binding.viewPager.setCurrentItem(0, true)
    }

    /**
     * Index 1 is the register page, the same index showRegister moves to.
     */
    fun isRegisterPage(): Boolean = binding.viewPager.currentItem == 1

    fun setupPager() {
        binding.viewPager.adapter = SecondaryPagerAdapter(this)
        // Pages are switched only from code, not by swiping
        binding.viewPager.isUserInputEnabled = false
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityLoginRegisterBinding {
        return ActivityLoginRegisterBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupPager()
    }

    /**
     * From the register page, back only returns to login. From login, the default back handling
     * runs.
     */
    override fun onBackPressed() {
        if (isRegisterPage()) {
            showLogin()
        } else {
            super.onBackPressed()
        }
    }
}
