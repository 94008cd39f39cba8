/*
 * Binds the views of the fragment_dlna_device layout to typed final fields so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout and hands it to bind.
 * bind looks up sixteen child views by id in a fixed order and passes them, with the root, to the
 * constructor. A binding is produced only when every one of the sixteen views is found; the first
 * absent id stops the lookups and is reported by resource name in a NullPointerException. getRoot
 * returns the root so the whole tree can be shown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fragment 的 dlna device 布局
 */
public final class FragmentDlnaDeviceBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts the passed root view to ConstraintLayout, so the
     * layout's outermost element must be one.
     */
    public final ConstraintLayout root;
    //连接的提示信息 layout => cl_connect_hint
    public final ConstraintLayout connectHintLayout;
    /**
     * Title area, bound to cl_title.
     */
    public final ConstraintLayout titleLayout;
    //关闭按钮
    public final ImageView closeButton;
    //DLNA 设备图
    public final ImageView dlnaDeviceIcon;
    //路由器图 icon => iv_router_setting
    public final ImageView routerSettingIcon;
    //wifi 图 icon => iv_wifi
    public final ImageView wifiIcon;
    //分割线 => line1
    public final View line1;
    //分割线 => line2
    public final View line2;
    //加载动画 => pb
    public final ProgressBar progressBar;
    //DLNA 设备列表 => rv_dlna_device
    public final RecyclerView dlnaDeviceList;
    //连接提示文字 => tv_connect_hint
    public final TextView connectHintText;
    //DLNA 设备提示文字 => tv_dlna_device_hint
    public final TextView dlnaDeviceHintText;
    //DLNA 标题 => tv_dlna_title
    public final TextView dlnaTitleText;
    //路由器设置提示文字 => tv_router_setting_hint
    public final TextView routerSettingHintText;
    //搜索提示文字 => tv_search_hint
    public final TextView searchHintText;
    //wifi 提示文字 => tv_wifi_hint
    public final TextView wifiHintText;

    /**
     * Takes the views already found by bind, in the same order as its lookups. It stores them
     * without any null check, so a direct caller must pass non-null views itself.
     */
    public FragmentDlnaDeviceBinding(ConstraintLayout rootView,
                                      ConstraintLayout connectHintLayout, ConstraintLayout titleLayout,
                                      ImageView closeButton, ImageView dlnaDeviceIcon,
                                      ImageView routerSettingIcon, ImageView wifiIcon,
                                      View line1, View line2,
                                      ProgressBar progressBar, RecyclerView dlnaDeviceList,
                                      TextView connectHintText, TextView dlnaDeviceHintText,
                                      TextView dlnaTitleText, TextView routerSettingHintText,
                                      TextView searchHintText, TextView wifiHintText) {
        this.root = rootView;
        this.connectHintLayout = connectHintLayout;
        this.titleLayout = titleLayout;
        this.closeButton = closeButton;
        this.dlnaDeviceIcon = dlnaDeviceIcon;
        this.routerSettingIcon = routerSettingIcon;
        this.wifiIcon = wifiIcon;
        this.line1 = line1;
        this.line2 = line2;
        this.progressBar = progressBar;
        this.dlnaDeviceList = dlnaDeviceList;
        this.connectHintText = connectHintText;
        this.dlnaDeviceHintText = dlnaDeviceHintText;
        this.dlnaTitleText = dlnaTitleText;
        this.routerSettingHintText = routerSettingHintText;
        this.searchHintText = searchHintText;
        this.wifiHintText = wifiHintText;
    }

    /**
     * Satisfies ViewBinding and returns the same root object on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the result is a detached tree whose layout
     * params come from no container.
     */
    public static FragmentDlnaDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDlnaDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that LayoutInflater returns the inflated root rather than
        // the parent. The parent is still passed so the root gets layout params that suit it. When
        // attachToParent is true, parent must be non-null because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_dlna_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws while the root may already sit
        // inside parent.
        return bind(root);
    }

    /**
     * Resolves all sixteen child views of an already inflated tree. Each lookup sets id first, so
     * when one returns null the break leaves the block with id still naming that view. Example: if
     * both iv_wifi and pb are absent, iv_wifi is checked first and the break fires there. The
     * message names iv_wifi, and pb is never looked up.
     */
    public static FragmentDlnaDeviceBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Leaving this block by break skips the return below and falls through to the throw. The
        // label and the later local String share a name, but they live in separate Java
        // namespaces.
        missingId:
        {
            id = R.id.cl_connect_hint;
            // findChildViewById searches the views under rootView and returns null when none
            // carries the id.
            ConstraintLayout clConnectHb = ViewBindings.findChildViewById(rootView, id);
            if (clConnectHb == null) {
                break missingId;
            }

            id = R.id.cl_title;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_dlna_device;
            ImageView ivDlnaDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDlnaDevice == null) {
                break missingId;
            }

            id = R.id.iv_router_setting;
            ImageView ivRouterSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivRouterSetting == null) {
                break missingId;
            }

            id = R.id.iv_wifi;
            ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.rv_dlna_device;
            RecyclerView rvDlnaDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvDlnaDevice == null) {
                break missingId;
            }

            id = R.id.tv_connect_hint;
            TextView tvConnectHint = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectHint == null) {
                break missingId;
            }

            id = R.id.tv_dlna_device_hint;
            TextView tvDlnaDeviceHint = ViewBindings.findChildViewById(rootView, id);
            if (tvDlnaDeviceHint == null) {
                break missingId;
            }

            id = R.id.tv_dlna_title;
            TextView tvDlnaTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDlnaTitle == null) {
                break missingId;
            }

            id = R.id.tv_router_setting_hint;
            TextView tvRouterSettingHint = ViewBindings.findChildViewById(rootView, id);
            if (tvRouterSettingHint == null) {
                break missingId;
            }

            id = R.id.tv_search_hint;
            TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchHint == null) {
                break missingId;
            }

            id = R.id.tv_wifi_hint;
            TextView tvWifiHint = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiHint == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. A root that is not a
            // ConstraintLayout fails here with a ClassCastException instead of the missing-view
            // message.
            return new FragmentDlnaDeviceBinding((ConstraintLayout) rootView, clConnectHb, clTitle,
                    ivClose, ivDlnaDevice, ivRouterSetting, ivWifi,
                    line1,line2,pb,rvDlnaDevice,tvConnectHint,tvDlnaDeviceHint,tvDlnaTitle,
                    tvRouterSettingHint,tvSearchHint,tvWifiHint
                    );
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
