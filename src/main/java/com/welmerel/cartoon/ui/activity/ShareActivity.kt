/*
 * Builds a share card showing the user's avatar and name, or the app logo and name when nobody is
 * logged in, plus a QR code loaded from the common config. Tapping the line view asks for storage
 * permissions. Only when both are granted is the card captured to a bitmap, saved to the media
 * store and offered through a share chooser, after which the share is reported through the view
 * model. A missing config or a failed QR load goes to finishWithMessage. The loading dialog for
 * the QR load is dismissed in both Glide callbacks.
 */
package com.welmerel.cartoon.ui.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.api.ShareApi
import app.ui.binding.ShareBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import androidx.core.app.ActivityCompat
import com.bumptech.glide.load.engine.GlideException
import image.captureView
import image.saveImageToMediaStore
import app.config.CommonConfigManager
import app.config.LoginSession
import app.net.buildApiResponseObserver
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import app.auth.vm.ShareVM
import util.ToastUtil
import app.wallpaper.load

class ShareActivity : BaseViewBindingActivity<ShareBinding>() {

	val viewModel: ShareVM by viewModels()


	companion object {
		fun start(context: Context) {
			val intent = Intent(context, ShareActivity::class.java)
			context.startActivity(intent)
		}
	}


	override fun inflateBinding(layoutInflater: LayoutInflater) = ShareBinding.inflate(layoutInflater)

	override fun initViews(bundle: Bundle?) {
		initBackAndFriendButtons()
		bindUserInfo()
		loadQrCode()
	}

	fun initBackAndFriendButtons() {
		binding.toolbar.run {
			ivBack.setOnClickListener { onBackClick(it) }
			tvTitle.text = resources.getString(R.string.share_friend)
		}
	}

	fun onBackClick(view: View) {
		onBackPressed()
	}

	fun bindUserInfo() {
		if (LoginSession.isLoggedIn()) {
			// The non-null assertion relies on isLoggedIn returning true only while loginUser is
			// set.
			val user = LoginSession.loginUser!!.user
			binding.ivAvatar.load(user.avatar, placeholder = R.drawable.ic_placeholder_circle)
			binding.tvUserName.text = user.nickName
		} else {
			binding.ivAvatar.load(R.drawable.ic_logo_share)
			binding.tvUserName.text = resources.getString(R.string.app_name)
		}

		binding.line.setOnClickListener {
			onShareClick(it)
		}
	}

	fun onShareClick(view: View) {
		// 请求权限
		requestStoragePermissions()
	}

	fun requestStoragePermissions() {
		// Request code 1001 must match the branch in onRequestPermissionsResult, which is the only
		// place the share continues.
		ActivityCompat.requestPermissions(
			this,
			arrayOf(
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
			),
			1001
		)
	}


	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		when (requestCode) {
			// Results follow the requested order: index 0 is read storage and index 1 is write
			// storage. If either is denied, only the toast appears and nothing is saved.
			1001 -> {
				// 如果请求被取消，数组将为空
				if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					// 权限被授予
					shareImage()
				} else {
					// 权限被拒绝
					ToastUtil.show(resources.getString(R.string.share_denied_permission))
				}
				return
			}
		}
	}

	fun loadQrCode() {
		// Checked before the loading dialog appears, so a missing config never leaves a
		// non-cancelable dialog on screen.
		if (CommonConfigManager.getCommonConfig() == null) {
			finishWithMessage(resources.getString(R.string.share_load_qr_code_error))
			return
		}
		showLoading(cancelable = false)
		binding.ivQrCode.load(CommonConfigManager.getCommonConfig()!!.qrcode, listener = object : RequestListener<Drawable> {
			override fun onLoadFailed(
				e: GlideException?,
				model: Any?,
				target: Target<Drawable>?,
				isFirstResource: Boolean
			): Boolean {
				dismissLoading()
				finishWithMessage(resources.getString(R.string.share_load_qr_code_error))
				// Returning false leaves Glide's own failure handling for the target in place.
				return false
			}

			override fun onResourceReady(
				resource: Drawable?,
				model: Any?,
				target: Target<Drawable>?,
				dataSource: DataSource?,
				isFirstResource: Boolean
			): Boolean {
				dismissLoading()
				return false
			}

		})
	}

	fun shareImage() {
		val shareView = binding.clShare
		// Captures clShare as it is currently drawn, so the saved image matches what the user
		// sees.
		val bitmap = shareView.captureView()
		val imageUri = bitmap.saveImageToMediaStore("share")
		if (imageUri == null) {
			ToastUtil.show(resources.getString(R.string.share_save_image_failure))
			return
		}

		val intent = Intent(Intent.ACTION_SEND)
		intent.putExtra(Intent.EXTRA_STREAM, imageUri)
		intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_hint))
		intent.type = "image/*"

		try {
			// shareApp runs as soon as the chooser starts, not after a target app is picked, and
			// is skipped when starting the chooser throws.
			startActivity(Intent.createChooser(intent, resources.getString(R.string.share_friend)))
			// report the share to the server
			shareApp()
		} catch (e: ActivityNotFoundException) {
			ToastUtil.show(resources.getString(R.string.share_no_app_support))
		} catch (e: Exception) {
			ToastUtil.show(resources.getString(R.string.share_failure))
		}
	}

	fun shareApp() {
		// The observer body is empty, so the report's result is not acted on. Observing with this
		// activity ties it to the activity's lifecycle.
		viewModel.shareReport(ShareApi.ShareType.SHARE_APP).observe(this, buildApiResponseObserver {})
	}

}
