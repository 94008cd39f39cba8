/*
 * Shows a video's detail page as one list: a header row, then one row per episode. updateData
 * replaces the header info and the episode list and redraws everything. setCurrentPosition and
 * setFavorite redraw only the rows they affect. The header holder sends favorite, full-intro,
 * source-route and feedback actions out through the callbacks given to the adapter. The episode
 * holders send the tapped episode out through onChooseAnthology. Row 0 is always the header, so
 * episode i sits at adapter row i + 1.
 */
package app.videodetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.comment.SourceRoutePopupWindow
import app.config.CommonConfigManager
import app.config.LoginGuard
import app.config.LoginSession
import app.ui.binding.AnthologyItemBinding
import app.ui.binding.VideoDetailHeaderBinding
import app.wallpaper.ColorResolver
import app.wallpaper.dp
import app.shape.ShapeUtils
import app.text.TextEllipsizer
import app.wallpaper.load
import app.wallpaper.throttleClick
import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import com.welmerel.cartoon.ui.activity.FeedbackVideoAnthology
import com.welmerel.cartoon.ui.activity.VideoFeedbackActivity
import com.jman.cartoon.R

class VideoDetailAdapter(private val onChangeFavorite:(Boolean)->Unit,private val onJumpCompleteIntro:()->Unit,private val onChooseAnthology:(VideoAnthologyItem) -> Unit,private val getCurrentVideoSourceRoute:()-> VideoDetailInfo.VideoSourceRoute,private val onChooseVideoSourceRoute:(VideoDetailInfo.VideoSourceRoute)->Unit): RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val TYPE_DETAIL = 0
        private const val TYPE_ANTHOLOGY = 1
    }

    /**
     * The header binds these defaults until updateData receives a non-null videoDetail.
     */
    var videoInfo: VideoDetailInfo.VideoInfo = VideoDetailInfo.VideoInfo("","未知","","未知","",0,"第1集","豆瓣:0.0","", 0,0,0, emptyList(),emptyList())
    var anthologies: List<VideoAnthologyItem> = ArrayList()
    /**
     * Holds the episode's own position field, not an adapter row. -1 highlights nothing unless
     * some episode's position is also -1.
     */
    private var currentPosition: Int = -1

    /**
     * Only the header row is redrawn, because the favorite state is shown only there.
     */
    fun setFavorite(isFavorite: Boolean){
        videoInfo.collectionFlag = if(isFavorite) 1 else 0
        notifyItemChanged(0)
    }

    /**
     * Redraws the newly current row and the previously current row so that only one stays
     * highlighted. Rows are found by the episode's position field, so this works whether or not
     * the list was reversed. For example, going from position 3 to 4 in a list of 10 refreshes
     * rows 4 and 5. An unknown position just skips that row's refresh.
     */
    fun setCurrentPosition(position: Int){
        val oldPosition = currentPosition
        currentPosition = position
        val newAnthology = anthologies.firstOrNull{ it.position == position }
        val oldAnthology = anthologies.firstOrNull{ it.position == oldPosition }
        newAnthology?.also {
            notifyItemChanged(anthologies.indexOf(it) + 1)
        }
        oldAnthology?.also {
            notifyItemChanged(anthologies.indexOf(it) + 1)
        }
    }

    /**
     * A null videoDetail or videoAnthology keeps the previous value. currentPosition is not reset,
     * so the highlight follows the same episode position in the new list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: VideoDetailInfo){
        data.videoDetail?.also {
            videoInfo = it
        }
        data.videoAnthology?.also {
            // more than 35 episodes are listed in reverse order
            anthologies = if(it.size > 35) it.reversed().toMutableList()
            else it.toMutableList()
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps the latest bound info in lateinit fields, because its click listeners are set once in
     * init and must act on whatever data was bound last.
     */
    class VideoDetailHeaderHolder(
        private val binding: VideoDetailHeaderBinding,
        private val onChangeFavorite:(Boolean)->Unit,
        private val onJumpCompleteIntro:()->Unit,
        private val getCurrentVideoSourceRoute:()-> VideoDetailInfo.VideoSourceRoute,
        private val onChooseVideoSourceRoute:(VideoDetailInfo.VideoSourceRoute)->Unit
    ): ViewHolder(binding.root){

        private lateinit var videoInfo:VideoDetailInfo.VideoInfo
        private lateinit var anthologies: List<VideoAnthologyItem>
        fun bind(videoInfo:VideoDetailInfo.VideoInfo,anthologies:List<VideoAnthologyItem>){
            this.videoInfo = videoInfo
            this.anthologies = anthologies
            binding.tvCartoonName.text = videoInfo.name
            binding.tvMarkType.text = videoInfo.getMarkTypeDesc()
            binding.tvMarkType.setBackgroundResource(videoInfo.getMarkTypeColor())
            binding.tvAnthology.text = videoInfo.anthology
            binding.tvCartoonScore.text = videoInfo.score
            binding.tvCartoonScore.visibility = if(videoInfo.score.isBlank()) View.GONE else View.VISIBLE
            // Posted so that it runs after layout, when the view's width is known; the ellipsis
            // measurement depends on that width.
            binding.tvCartoonShortIntroduce.post{
                setShortIntroduce(videoInfo.describe)
            }
            binding.tvHot.text = videoInfo.hot
            binding.ivCartoonCover.load(videoInfo.cover)
            setFavoriteTag(videoInfo.isFavorite)
            // The route switcher appears only when there is more than one route to choose from.
            binding.tvSwitchVideoSourceRoute.visibility = if(videoInfo.routeList.size > 1) View.VISIBLE else View.GONE
            binding.tvFeedback.visibility = if(canFeedback()) View.VISIBLE else View.GONE
            bindRelations(videoInfo)
        }

        /**
         * Cuts the text to 4 lines at the view's current width. The "详情＞" marker and tvIntroMore
         * are shown only when text was actually cut.
         */
        fun setShortIntroduce(text: String){
            binding.tvCartoonShortIntroduce.also { view ->
                // 判断是否真的需要省略，再决定要不要显示“详情＞”
                if (TextEllipsizer.needsEllipsize(view.paint, view.width, text, 4)) {
                    view.text = TextEllipsizer.ellipsize(view.paint, view.width, text, 4, "...  详情＞", "...")
                    binding.tvIntroMore.visibility = View.VISIBLE
                } else {
                    binding.tvIntroMore.visibility = View.GONE
                    view.text = text
                }
            }
        }

        /**
         * The favorited style uses wider padding and no icon. The not-favorited style uses
         * narrower padding plus a 13dp icon on the left.
         */
        fun setFavoriteTag(isFavorite:Boolean){
            val favoriteCorner = 2.dp
            val favoriteFillPadding = 5.dp
            val favoriteCompletePadding = 8.dp
            if(isFavorite){
                binding.tvFavorite.text = "已追番"
                binding.tvFavorite.setTextColor(Color.parseColor("#BFBDCA"))
                binding.tvFavorite.setPadding(favoriteCompletePadding,0,favoriteCompletePadding,0)
                binding.tvFavorite.background = ShapeUtils.createShape(solidColor = ColorResolver.getColor(R.color.normalBackground), cornerRadius = favoriteCorner)
                binding.tvFavorite.setCompoundDrawables(null,null,null,null)
            }else{
                binding.tvFavorite.text = "追番"
                binding.tvFavorite.setTextColor(ColorResolver.getColor(R.color.colorPrimary))
                binding.tvFavorite.setPadding(favoriteFillPadding,0,favoriteFillPadding,0)
                binding.tvFavorite.background = ShapeUtils.createShape(solidColor = ColorResolver.getColor(R.color.colorSecondary), cornerRadius = favoriteCorner)
                val d = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_vdetail_favorite_tag)!!
                d.setBounds(0, 0, 13.dp , 13.dp)
                binding.tvFavorite.setCompoundDrawables(d, null, null, null)
            }
        }

        /**
         * Feedback needs both a logged-in user and a loaded common config. The user's level must
         * reach the config's videoFeedbackLevel, so a level of 3 against a threshold of 3 passes.
         */
        private fun canFeedback() : Boolean {
            return  if(LoginSession.loginUser != null && CommonConfigManager.getCommonConfig() != null){
                LoginSession.loginUser!!.user.level >= CommonConfigManager.getCommonConfig()!!.videoFeedbackLevel
            }else{
                false
            }
        }

        /**
         * A new adapter is built on each bind. Then the list scrolls toward every entry whose id
         * equals this video's id, so with no match it stays where it is.
         */
        private fun bindRelations(videoInfo:VideoDetailInfo.VideoInfo){
            binding.rvRelevancy.adapter = RelevancyVideoAdapter(videoInfo.videoId).apply { setData(videoInfo.videoRelationList) }
            videoInfo.videoRelationList.forEachIndexed { index, item ->
                if(item.videoId == videoInfo.videoId){
                    binding.rvRelevancy.smoothScrollToPosition(index)
                }
            }
        }

        init {
            binding.tvSwitchVideoSourceRoute.setOnClickListener{
                showSourceRoutePopup(binding.tvSwitchVideoSourceRoute.context,videoInfo.routeList, getCurrentVideoSourceRoute())
            }
            binding.tvIntroMore.setOnClickListener{
                onJumpCompleteIntro()
            }
            binding.tvFavorite.setOnClickListener{
                // The toggle runs only through LoginGuard. It passes the opposite of the last
                // bound state and leaves the redraw to the callback's owner.
                LoginGuard.runIfLoggedIn {  onChangeFavorite(!videoInfo.isFavorite) }
            }
            binding.tvFeedback.throttleClick {
                // Copies the episodes, in their current display order, into an ArrayList of
                // title/position pairs for the feedback screen.
                val feedbackAnthologies = ArrayList(anthologies.map { FeedbackVideoAnthology(it.anthologyTitle, it.position) })
                VideoFeedbackActivity.start(
                    binding.tvFeedback.context,
                    videoInfo.videoId,
                    videoInfo.name,
                    feedbackAnthologies
                )
            }
        }

        /**
         * The current route is read through the callback at tap time, so the popup reflects the
         * latest selection.
         */
        private fun showSourceRoutePopup(context: Context, route: List<VideoDetailInfo.VideoSourceRoute>,currentRoute:VideoDetailInfo.VideoSourceRoute) {
            val popupWindow = SourceRoutePopupWindow(context, route,currentRoute)
            popupWindow.setOnRouteSelectedListener {
                onChooseVideoSourceRoute(it)
            }

            val location = IntArray(2)
            binding.tvSwitchVideoSourceRoute.getLocationInWindow(location)
            // Centres the popup 40dp left of the button's midpoint and lifts it 30dp per route.
            // For example, with a button at x=100 and width 80, the left edge is 140 minus 40dp.
            // With 3 routes, the top is 90dp above the button.
            popupWindow.showAtLocation(binding.tvSwitchVideoSourceRoute, Gravity.START or Gravity.TOP, location[0] + binding.tvSwitchVideoSourceRoute.width / 2 - 40.dp, location[1] - 30.dp*route.size)
        }

    }

    /**
     * The tapped item is kept in current, because the click listener is set once in init and must
     * act on the item bound last.
     */
    class AnthologyHolder(
        private val binding: AnthologyItemBinding,
        private val onChooseAnthology:(VideoAnthologyItem) -> Unit
    ): ViewHolder(binding.root){

        private lateinit var current:VideoAnthologyItem
        fun bind(data:VideoAnthologyItem,isCurrentViewPosition:Boolean){
            current = data
            binding.tvAnthologyTitle.text = data.anthologyTitle
            // The current episode gets a 1dp stroke and text in the secondary colour. Every other
            // episode gets a thinner grey stroke and grey text.
            if(isCurrentViewPosition){
                binding.tvAnthologyTitle.background = ShapeUtils.createShape(strokeColor = ColorResolver.getColor(R.color.colorSecondary), strokeWidth = 1.dp, cornerRadius = 3.dp)
                binding.tvAnthologyTitle.setTextColor(ColorResolver.getColor(R.color.colorSecondary))
            }else{
                binding.tvAnthologyTitle.background = ShapeUtils.createShape(strokeColor = ColorResolver.getColor(R.color.colorGrey), strokeWidth = 1.dp / 2, cornerRadius = 3.dp)
                binding.tvAnthologyTitle.setTextColor(ColorResolver.getColor(R.color.colorGrey))
            }
        }
        init {
            binding.root.throttleClick {
                onChooseAnthology(current)
            }
        }
    }
    /**
     * The extra row is the header, so an empty episode list still shows one row.
     */
    override fun getItemCount(): Int {
        return anthologies.size+1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            TYPE_DETAIL -> {
                (holder as VideoDetailHeaderHolder).bind(videoInfo,anthologies)
            }
            TYPE_ANTHOLOGY -> {
                // Subtracts 1 for the header, so row 1 binds anthologies[0]. The highlight
                // compares the episode's position field with currentPosition.
                val anthology = anthologies[position-1]
                (holder as AnthologyHolder).bind(anthology,anthology.position == currentPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if(viewType == TYPE_DETAIL){
            val binding = VideoDetailHeaderBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return VideoDetailHeaderHolder(binding,onChangeFavorite ,onJumpCompleteIntro,getCurrentVideoSourceRoute ,onChooseVideoSourceRoute)
        }else{
            val binding = AnthologyItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return AnthologyHolder(binding,onChooseAnthology)
        }
    }

    /**
     * Only row 0 is the header; every later row is an episode.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) TYPE_DETAIL else TYPE_ANTHOLOGY
    }

}
