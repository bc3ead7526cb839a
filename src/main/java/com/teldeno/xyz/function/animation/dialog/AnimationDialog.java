/*
 * Dialog that plays enter animations on its window decor view and on a content view, and holds
 * back the real dismiss until both exit animations finish. onCreate and show start both
 * animations. dismiss is redirected to endAnim, which resets both and gives them a shared callback
 * that counts completions and calls Dialog.dismiss when the count reaches two. Both animations
 * must be set before the dialog is shown.
 */
package com.teldeno.xyz.function.animation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.teldeno.xyz.function.animation.IAinmation;
import com.teldeno.xyz.function.animation.IAnimCallback;
import com.teldeno.xyz.function.animation.R;

/**
 * description：带动画的dialog
 */
public class AnimationDialog extends Dialog {

    //内容视图
    private  IContentView contentView;
    //窗体背景动画处理
    private IAinmation windowAnim;
    //根节点动画处理
    private IAinmation rootAnim;

    /**
     * Number of exit animations finished in the current dismiss, cleared at the start of each one.
     */
    private int endCount;
    //动画结束回调函数，窗体背景动画和根节点都动画结束后，销毁dialog
    private IAnimCallback endAnimCallBack =new IAnimCallback() {
        @Override
        public void end() {
            endCount++;
            if(endCount==2){
                // super.dismiss is used because the overridden dismiss would start the exit
                // animations again instead of closing.
                AnimationDialog.super.dismiss();
            }
        }
    };

    public void setWindowAnim(IAinmation windowAnim) {
        this.windowAnim = windowAnim;
    }

    public void setRootAnim(IAinmation rootAnim){
        this.rootAnim=rootAnim;
    }


    public AnimationDialog(Context context, IContentView contentView){
        super(context, R.style.anim_dialog);
        this.contentView=contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView.getRootView());
        startAnim();
    }

    /**
     *
     * description：重写show方法，用于dialog重新启动时，再播放入场动画
     */
    @Override
    public void show() {
        super.show();
        if(contentView.getAnimView()!=null){
            startAnim();
        }

    }

    /**
     *
     * description：启动动画
     */
    private void startAnim(){
        windowAnim.startAnim(getWindow().getDecorView());
        rootAnim.startAnim(contentView.getAnimView());
    }
    /**
     *
     * description：启动结束信号量重置，背景动画和根节点动画启动
     */
    private void endAnim(){
        endCount=0;
        windowAnim.resetAnim(getWindow().getDecorView());
        rootAnim.resetAnim(contentView.getAnimView());
        // Registering the callbacks after the resets have started still works, because each
        // animation reads its end callback only when it finishes.
        windowAnim.setEndCallback(endAnimCallBack);
        rootAnim.setEndCallback(endAnimCallBack);
    }

    @Override
    public void dismiss() {
        // super.dismiss is not called here; the dialog stays open until both exit animations
        // report completion.
        endAnim();
    }
}
