package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// 动态单图布局绑定（item_dynamic_pic.xml）
public final class DynamicPicBinding implements ViewBinding {
    @NonNull // 标注为非空
    public final ConstraintLayout rootLayout; // 单图动态根布局 ConstraintLayout

    @NonNull // 标注为非空
    public final ShapeableImageView ivPic; // 动态单图控件 ShapeableImageView

    public DynamicPicBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView ivPic) {
        this.rootLayout = root; // 初始化根布局引用
        this.ivPic = ivPic; // 初始化单图控件引用
    }

    @Override
    @NonNull // 标注为非空
    public ConstraintLayout getRoot() {
        return rootLayout; // 返回单图动态根布局
    }

    /**
     * 加载单图动态布局（item_dynamic_pic.xml）并自动绑定视图
     * @param inflater 布局加载器 LayoutInflater
     * @param parent 父容器 ViewGroup（可为 null）
     * @param attachToParent 是否将加载的布局添加到父容器中
     * @return DynamicPicBinding 单图动态布局绑定实例
     */
    @NonNull
    public static DynamicPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root rather than the parent, which
        // bind needs. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_dynamic_pic, parent, false); // 加载单图动态布局（暂不添加到父容器）
        if (attachToParent) {
            // When attachToParent is true, parent must not be null despite its @Nullable mark, or
            // this throws NullPointerException.
            parent.addView(root); // 若需要，添加到父容器
        }
        return bind(root); // 绑定布局视图
    }

    /**
     * 绑定已加载的单图动态布局
     * @param rootView 已加载的单图动态根布局 View
     * @return DynamicPicBinding 单图动态布局绑定实例
     */
    @NonNull
    public static DynamicPicBinding bind(@NonNull View rootView) {
        int id = R.id.iv_pic; // 单图控件ID

        // 在根布局的子控件中查找单图控件
        ShapeableImageView ivPic = ViewBindings.findChildViewById(rootView, id);
        if (ivPic == null) { // 控件为空，抛异常提示
            // The name is looked up only on a miss, so the message shows the missing id's resource
            // name instead of a bare integer.
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // A layout root that is not a ConstraintLayout throws ClassCastException here. The id
        // check above does not cover the root's type.
        return new DynamicPicBinding((ConstraintLayout) rootView, ivPic); // 返回单图动态布局绑定实例
    }
}
