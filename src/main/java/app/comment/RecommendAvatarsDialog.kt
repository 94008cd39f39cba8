/*
 * Lets the user pick one recommended avatar. newInstance puts the list into the arguments, and
 * initViews reads it back and hands it to the adapter. The confirm button passes the adapter's
 * selection to the callback set by setOnAvatarSelected, then closes the dialog.
 */
package app.comment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.avatar.ui.AvatarAdapter
import app.dialog.ViewBindingFragment
import app.ui.binding.ModifyAvatarBinding
import app.wallpaper.dp
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.info.RecommendAvatar
import util.ToastUtil

class RecommendAvatarsDialog : ViewBindingFragment<ModifyAvatarBinding>(R.layout.dialog_recommend_avatars) {

    private lateinit var avatars: List<RecommendAvatar>
    private val adapter = AvatarAdapter()
    /**
     * Stays null unless setOnAvatarSelected is called; confirm still dismisses without it.
     */
    private var onAvatarSelected:((RecommendAvatar)->Unit)? = null

    companion object {
        fun newInstance(avatars: ArrayList<RecommendAvatar>): RecommendAvatarsDialog {
            return RecommendAvatarsDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("recommendAvatars", avatars)
                }
            }
        }
    }

    fun setOnAvatarSelected(action:(RecommendAvatar)->Unit){
        onAvatarSelected = action
    }

    override fun createBinding(view: View) = ModifyAvatarBinding.bind(view)


    override fun initViews(savedInstanceState: Bundle?) {
        readArguments()
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    /**
     * Called from onStart, when the dialog window exists. It makes the dialog span the full width
     * at the bottom, 300 dp tall, and dims the content behind by half.
     */
    private fun configureWindow() {
        dialog?.window?.let {
            it.setBackgroundDrawable(null)
            it.setDimAmount(0.5f)
            val lp = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = 300.dp
                gravity = Gravity.BOTTOM
            }
            it.attributes = lp
        }
    }

    private fun readArguments() {
        // The !! throws if the dialog was made without newInstance, the only place that puts this
        // list.
        avatars = requireArguments().getParcelableArrayList<RecommendAvatar>("recommendAvatars")!!
    }

    private fun setupViews() {
        binding.rv.adapter = adapter
        adapter.setData(avatars)
        binding.tvModifyAvatar.throttleClick {confirm()}
    }

    private fun confirm(){
        // With nothing selected the dialog stays open and only a hint toast appears.
        adapter.selectedAvatar?.let {
            onAvatarSelected?.invoke(it)
            dismiss()
        } ?: ToastUtil.show(resources.getString(R.string.ui_un_select_avatar_hint))
    }
}
