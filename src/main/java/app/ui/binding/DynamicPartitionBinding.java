package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;

// 动态分区标签布局绑定（item_dynamic_partition.xml）
public final class DynamicPartitionBinding implements ViewBinding {
    @NonNull // 标注为非空
    public final TextView root; // 标签根布局（TextView）

    @NonNull // 标注为非空
    public final TextView textView; // 分区标签文本控件 TextView

    public DynamicPartitionBinding(@NonNull TextView root, @NonNull TextView textView) {
        this.root = root; // 初始化根布局引用
        this.textView = textView; // 初始化标签文本控件引用
    }

    @Override
    @NonNull // 标注为非空
    public TextView getRoot() {
        return root; // 返回标签根布局
    }

    /**
     * 加载动态标签布局（item_dynamic_partition.xml）并自动绑定视图
     * @param inflater 布局加载器 LayoutInflater
     * @param parent 父容器 ViewGroup（可为 null）
     * @param attachToParent 是否将加载的布局添加到父容器中
     * @return DynamicPartitionBinding 动态标签布局绑定实例
     */
    @NonNull
    public static DynamicPartitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned View as the inflated TextView, not the parent. The
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_dynamic_partition, parent, false); // 加载标签布局（暂不添加到父容器）
        if (attachToParent) {
            parent.addView(root); // 若需要，添加到父容器
        }
        return bind(root); // 绑定布局视图
    }

    /**
     * 绑定已加载的动态标签布局
     * @param rootView 已加载的标签根布局 View
     * @return DynamicPartitionBinding 动态标签布局绑定实例
     */
    @NonNull
    public static DynamicPartitionBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, and casting null would succeed. Without this check
        // the binding would hold null fields.
        if (rootView == null) { // 判断根布局是否为null
            throw new NullPointerException("rootView"); // 抛空指针异常
        }
        // The layout's root itself must be a TextView. Any other root type throws
        // ClassCastException.
        TextView root = (TextView) rootView; // 强转为TextView（对应动态标签布局的根控件）
        // There is no child lookup, so both fields refer to one view and a change made through
        // either is seen by the other.
        TextView textView = root; // 根布局即为标签文本控件
        return new DynamicPartitionBinding(root, textView); // 返回动态标签布局绑定实例
    }
}
