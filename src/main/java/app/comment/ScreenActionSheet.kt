/*
 * Bottom sheet offering home screen, lock screen or both as targets for setting a wallpaper.
 * onCreate inflates the layout and wires the rows. Each row passes its WallpaperMode to the
 * callback from setOnAction and then closes the sheet, while cancel closes it without calling
 * back.
 */
package app.comment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding.SetWallpaperModeBinding
import app.wallpaper.WallpaperMode
import com.google.android.material.bottomsheet.BottomSheetDialog

class ScreenActionSheet (context:Context): BottomSheetDialog(context) {


    lateinit var binding: SetWallpaperModeBinding
    /**
     * Null until setOnAction is called; clicks then only close the sheet.
     */
    private var onAction:((WallpaperMode)-> Unit)?=null
    @SuppressLint("SetTextI18n")
    fun setupClickListeners(){
        binding.tvDesktop.setOnClickListener{
            onHomeClick(it)
        }
        binding.tvLock.setOnClickListener {
            onLockClick(it)
        }
        binding.tvBoth.setOnClickListener {
            onBothClick(it)
        }
        binding.tvCancel.setOnClickListener {
            onCloseClick(it)
        }
    }

    fun onCloseClick(view: View){
        dismiss()
    }

    fun onBothClick(view: View){
        // The callback runs before dismiss, so it is invoked while the sheet is still showing.
        onAction?.invoke(WallpaperMode.Both)
        dismiss()
    }

    fun onLockClick(view: View){
        onAction?.invoke(WallpaperMode.LockScreen)
        dismiss()
    }

    fun onHomeClick(view: View){
        onAction?.invoke(WallpaperMode.HomeScreen)
        dismiss()
    }

    fun setOnAction(callback:(WallpaperMode)-> Unit){
        onAction = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SetWallpaperModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupClickListeners()
    }
}
