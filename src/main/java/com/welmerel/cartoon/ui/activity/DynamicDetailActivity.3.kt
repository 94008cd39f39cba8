package com.welmerel.cartoon.ui.activity

import app.ui.binding.ActivityDynamicDetailBinding
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList
import app.net.Listeners
import util.ToastUtil

class DynamicDetailActivity : BindingActivity<ActivityDynamicDetailBinding>() {

    /**
     * The result callback does nothing here. Only the success and error messages are toasted, and
     * the numeric code is ignored.
     */
    class ActionObserverConfig : (Listeners<Unit>) -> Unit {
        override fun invoke(listeners: Listeners<Unit>) {
            listeners.onResult(IgnoreResult())
            listeners.onError(ToastErrorMessage())
            listeners.onSuccess(ToastMessage())
        }

        class ToastMessage : (String) -> Unit {
            override fun invoke(message: String) {
                ToastUtil.show(message)
            }
        }

        class ToastErrorMessage : (Int, String) -> Unit {
            override fun invoke(p1: Int, errorMsg: String) {
                ToastUtil.show(errorMsg)
            }
        }

        class IgnoreResult : (Int, String, Unit?) -> Unit {
            override fun invoke(p1: Int, msg: String, p3: Unit?) {
            }
        }
    }

    class ApiObserverConfig : (Listeners<Unit>) -> Unit {
        override fun invoke(listeners: Listeners<Unit>) {
            // Every result shows the same fixed success toast, whatever its code or message.
            listeners.onResult(ReportResultHandler())
            listeners.onError(ShowErrorMessageToast())
            listeners.onSuccess(ShowMessageToast())
        }

        class ShowMessageToast : (String) -> Unit {
            override fun invoke(message: String) {
                ToastUtil.show(message)
            }
        }

        class ShowErrorMessageToast : (Int, String) -> Unit {
            override fun invoke(p1: Int, errorMsg: String) {
                ToastUtil.show(errorMsg)
            }
        }

        class ReportResultHandler : (Int, String, Unit?) -> Unit {
            override fun invoke(p1: Int, msg: String, p3: Unit?) {
                ToastUtil.show("举报成功")
            }
        }
    }

    class ReportObserverConfig(
        private val activity: DynamicDetailActivity,
        private val next: String?
    ) : (Listeners<DynamicCommentList>) -> Unit {

        override fun invoke(listeners: Listeners<DynamicCommentList>) {
            listeners.onSuccess(OnSuccess(activity))
            listeners.onError(OnError(activity))
            listeners.onResult(OnPageLoaded(activity, next))
        }

        class OnSuccess(private val activity: DynamicDetailActivity) : (String) -> Unit {
            override fun invoke(p1: String) {
                // Both message callbacks turn loading off before toasting, so a failed or
                // message-only response leaves the list idle.
                activity.binding.rvComment.setLoading(false)
                ToastUtil.show(p1)
            }
        }

        class OnError(private val activity: DynamicDetailActivity) : (Int, String) -> Unit {
            override fun invoke(p1: Int, errorMsg: String) {
                activity.binding.rvComment.setLoading(false)
                ToastUtil.show(errorMsg)
            }
        }

        class OnPageLoaded(private val activity: DynamicDetailActivity, private val next: String?) : (Int, String, DynamicCommentList?) -> Unit {
            override fun invoke(p1: Int, p2: String, p3: DynamicCommentList?) {
                // The `!!` throws a NullPointerException if a result arrives with null data.
                // `hasMore()` decides whether the list keeps loading or is marked as having no
                // more items.
                if (p3!!.hasMore()) {
                    activity.binding.rvComment.setLoading(true)
                } else {
                    activity.binding.rvComment.setNoMore()
                }
                // `next` is the value captured when this config was built, not one read from the
                // response. The list's loading state is set before the page is handed to the
                // activity.
                activity.onCommentsLoaded(next, p3)
            }
        }
    }

    class RefreshAction(private val activity: DynamicDetailActivity) : () -> Unit {
        /**
         * `dynamicDetail.postInfo` is read when invoked, not when constructed, so the latest
         * loaded detail is used.
         */
        class ApplyPostInfoAlt(private val activity: DynamicDetailActivity) : () -> Unit {
            override fun invoke() {
                activity.showReportDynamic(activity.dynamicDetail.postInfo)
            }
        }

        override fun invoke() {
            activity.openCommentInput()
        }

        class ApplyPostInfo(private val activity: DynamicDetailActivity) : () -> Unit {
            override fun invoke() {
                activity.onDynamicLoaded(activity.dynamicDetail.postInfo)
            }
        }
    }
}
