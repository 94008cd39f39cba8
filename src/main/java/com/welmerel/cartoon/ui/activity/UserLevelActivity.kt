/*
 * Shows the user's level screen. On start it sets up the toolbar and the list, then asks the view
 * model for level data and shows a loading indicator. On success it fills text fields with the
 * current level, watch time, experience and tasks, and gives the adapter the level table with a
 * header row in front. On failure or error it shows the message in a toast and closes the screen.
 */
package com.welmerel.cartoon.ui.activity

import user.level.LevelAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.net.buildApiResponseObserver
import app.ui.binding.UserLevelBinding
import com.welmerel.cartoon.data.http.level.UserLevel
import com.welmerel.cartoon.data.http.level.UserLevel.LevelDictInfo
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.auth.vm.UserInfoVM
import util.ToastUtil

class UserLevelActivity : BaseViewBindingActivity<UserLevelBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserLevelActivity::class.java))
        }
    }

    /**
     * The viewModels delegate ties this view model to this activity's lifecycle.
     */
    private val viewModel by viewModels<UserInfoVM>()
    private val adapter = LevelAdapter()
    override fun inflateBinding(layoutInflater: LayoutInflater) =
        UserLevelBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        // The adapter is attached here, before loadLevel asks for data.
        setupViews()
        loadLevel()
    }

    private fun setupViews() = binding.run {
        toolbarBinding.ivBack.setOnClickListener { onBackPressed() }
        toolbarBinding.tvTitle.text = "用户等级"
        levelList.setAdapter(adapter)
    }

    private fun loadLevel() {
        showLoading()
        viewModel.getUserLevel().observe(
            this,
            buildApiResponseObserver<UserLevel> {
                onFailure {
                    ToastUtil.show(it)
                    finish()
                }
                onError { code, errorMsg: String ->
                    ToastUtil.show(errorMsg)
                    finish()
                }
                onSuccess { code, msg, data -> bindLevel(data!!) }
                // This hides the loading indicator that loadLevel showed.
                onComplete { dismissLoading() }
            },
        )
    }

    private fun bindLevel(data: UserLevel) = binding.run {
        growLevelIntroText.text = data.levelIntro
        refreshTimeText.text = data.refreshTime
        myLevelText.text = data.myLevel.level
        myViewTimeText.text = data.myLevel.effectiveSecond
        myExpText.text = data.myLevel.experience
        // Puts each task on its own line. For example, ["a", "b"] becomes "a\nb".
        taskText.text = data.task.joinToString(separator = "\n")
        val levelList = arrayListOf<LevelDictInfo>()
        // Header row of the level table
        levelList.add(LevelDictInfo("经验值", "等级", "观看时长"))
        // The entries follow the header row, so the first level entry sits at adapter position 1.
        levelList.addAll(data.levelDict)
        adapter.setData(levelList)
    }
}
