/*
 * Bottom sheet for picking one of three service environments, stored in PlayHistory.mode. On
 * creation it inflates its layout, and updateLabels fills each row with a localized prefix plus
 * its base address, wires the clicks and tints the row of the current mode. Picking a row writes
 * the new mode, runs the callback from setOnSelected and closes the sheet, while cancel only
 * closes it.
 */
package app.comment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding.SwitchServiceEnvBinding
import app.wallpaper.ColorResolver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jman.cartoon.R
import playhistory.PlayHistory

class EnvironmentSheet (context:Context): BottomSheetDialog(context) {


    /**
     * Set only in onCreate, so reading it before the dialog has been created throws.
     */
    lateinit var binding:SwitchServiceEnvBinding
    /**
     * Optional; while null, a choice just changes the mode and closes the sheet.
     */
    private var onSelected:(()-> Unit)?=null
    @SuppressLint("SetTextI18n")
    fun updateLabels(){
        binding.tvTestService.text = "${ColorResolver.getString(R.string.sse_test_service)} https://test-api.example/"
        binding.tvGrayService.text = "${ColorResolver.getString(R.string.sse_gray_service)} https://gray-api.example/"
        binding.tvReleaseService.text =  "${ColorResolver.getString(R.string.sse_release_service)} https://api.example/"

        binding.tvTestService.setOnClickListener{
            onTestClick(it)
        }
        binding.tvGrayService.setOnClickListener {
            onGrayClick(it)
        }
        binding.tvReleaseService.setOnClickListener {
            onReleaseClick(it)
        }
        binding.tvCancel.setOnClickListener {
            onCloseClick(it)
        }

        // Highlight the currently selected environment
        when(PlayHistory.mode){
            // Only the matching row is recolored; the others keep the color from the layout.
            PlayHistory.PlayMode.TEST->
                binding.tvTestService.setTextColor(ColorResolver.getColor(R.color.colorSecondary))
            PlayHistory.PlayMode.GRAY->
                binding.tvGrayService.setTextColor(ColorResolver.getColor(R.color.colorSecondary))
            PlayHistory.PlayMode.RELEASE->
                binding.tvReleaseService.setTextColor(ColorResolver.getColor(R.color.colorSecondary))
        }

    }

    fun onCloseClick(view: View){
        dismiss()
    }

    fun onReleaseClick(view: View){
        PlayHistory.mode = PlayHistory.PlayMode.RELEASE
        // Runs after the mode is written, so the callback already reads the new environment.
        onSelected?.invoke()
        dismiss()
    }

    fun onGrayClick(view: View){
        PlayHistory.mode = PlayHistory.PlayMode.GRAY
        onSelected?.invoke()
        dismiss()
    }

    fun onTestClick(view: View){
        PlayHistory.mode = PlayHistory.PlayMode.TEST
        onSelected?.invoke()
        dismiss()
    }

    fun setOnSelected(callback:()-> Unit){
        onSelected = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwitchServiceEnvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateLabels()
    }
}
