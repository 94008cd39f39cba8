/*
 * Shows a loading dialog whose hint and cancelability go through fragment arguments: newInstance
 * stores them and initViews reads them back.
 */
package app.comment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.dialog.ViewBindingFragment
import app.ui.binding.LoadingBinding
import com.jman.cartoon.R

class LoadingDialog : ViewBindingFragment<LoadingBinding>(R.layout.dialog_loading) {

    companion object {
        fun newInstance(msg: String?,cancelable:Boolean) : LoadingDialog{
            return LoadingDialog().apply {
                arguments = Bundle().apply {
                    putString("msg",msg)
                    putBoolean("cancelable",cancelable)
                }
            }
        }
    }

    override fun createBinding(view: View) = LoadingBinding.bind(view)

    override fun initViews(savedInstanceState: Bundle?) {
        requireArguments().let {
            val msg = it.getString("msg")
            val cancelable = it.getBoolean("cancelable")
            // TextUtils.isEmpty treats null and empty alike, so either one hides the hint view.
            if(TextUtils.isEmpty(msg)){
                binding.tvLoadingHint.visibility = View.GONE
            }else{
                binding.tvLoadingHint.text = msg
            }
            isCancelable = cancelable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.LoadingDialogStyle)
    }
}
