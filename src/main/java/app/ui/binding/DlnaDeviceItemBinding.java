/*
 * Wraps the item_dlna_device layout, whose root is itself a single TextView, so the same view
 * serves as both root and label. inflate builds the view and passes it to bind, which only
 * null-checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;


/**
 * DLNA 设备列表项布局绑定类，对应 item_dlna_device.xml
 */
public final class DlnaDeviceItemBinding implements ViewBinding {

    public final TextView rootView;

    /** 文本视图（与根视图为同一视图） */
    public final TextView label;

    public DlnaDeviceItemBinding(TextView rootView,
                                 TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static DlnaDeviceItemBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_dlna_device, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * A null root throws a NullPointerException with the message rootView. A root that is not a
     * TextView throws a ClassCastException at the cast, since there are no children to look up.
     */
    public static DlnaDeviceItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        return new DlnaDeviceItemBinding(textView, textView);
    }
}
