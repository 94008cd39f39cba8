package com.welmerel.cartoon.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.net.Listeners
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import util.ToastUtil
import util.Logger

class DynamicDetailActivity  {



    // Registers the callbacks for the request that sends a reply to a comment.
    private class ReplyApiObserver(val reply: DynamicCommentReply, val activity: DynamicDetailActivity, val pos: Int) :
        (Listeners<SendCommentResult>) -> Unit {


        override fun invoke(listeners: Listeners<SendCommentResult>) {

            listeners.onSuccess(
                SendReplyResultHandler(
                    reply,
                    activity,
                    pos
                )
            )

            // Errors and toast messages are only logged, and the error code is ignored.
            listeners.onError(ErrorMessageAction)
            listeners.onToast(ToastStringAction)
            // Loading is dismissed only in the finish callback; neither the success nor the error
            // handler dismisses it.
            listeners.onFinish(ReloadAction(activity))
        }


        private class ReloadAction(val activity: DynamicDetailActivity) : () -> Unit {
            override fun invoke() {
                activity.dismissLoading()
            }
        }


        private object ToastStringAction : (String) -> Unit {
            override fun invoke(message:String) {
                Logger.log(message)
            }

        }
        private object ErrorMessageAction : (Int,String) -> Unit {
            override fun invoke(code: Int,errorMsg:String) {
                Logger.log(errorMsg)
            }
        }


        private class SendReplyResultHandler(val reply: DynamicCommentReply, val activity: DynamicDetailActivity, val pos: Int) :
            (Int, String, SendCommentResult?) -> Unit {
            override fun invoke(code: Int, message: String, result: SendCommentResult?) {
                // The result must be non-null here; a null result throws at the !! before the
                // toast is shown.
                onReplyToReplyResult(
                    reply,
                    activity,
                    pos,
                    result!!
                )
                ToastUtil.show("\u56de\u590d\u6210\u529f")

            }
        }
    }


    private class RefreshAction(private val activity: DynamicDetailActivity) : () -> Unit {
        override fun invoke() {
            activity.dismissLoading()
        }
    }


    private object ToastStringAction : (String) -> Unit {
        override fun invoke(message:String) {
            Logger.log(message)
        }

    }
    private object ErrorMessageAction : (Int,String) -> Unit {
        override fun invoke(code: Int,errorMsg:String) {
            Logger.log(errorMsg)
        }
    }





    private class ViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,private val activity: ComponentActivity) : () ->CreationExtras {
        override fun invoke(): CreationExtras {
            // A caller-supplied extras producer takes precedence; if it is null or returns null,
            // the activity's default creation extras are used.
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }

    }

    /**
     * The store is read from the activity on each call, not captured when this wrapper is built.
     */
    private class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }

    }

   /**
    * The factory is read from the activity on each call, not captured when this wrapper is built.
    */
   private class ViewModelFactoryProvider(private val activity: ComponentActivity):() -> ViewModelProvider.Factory
   {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

}
