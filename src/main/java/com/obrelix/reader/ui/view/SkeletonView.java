/*
 * Covers content with a placeholder view while it loads. show hides rootView plus every view in
 * listHide, or temroot when that list is null or empty, then adds root to realroot at full size
 * and appends extraView if one is set. hide posts a message to hideHandler, which removes
 * extraView and root from realroot and makes the hidden views visible again. The expected order is
 * newInstance, the setters, show, then hide.
 */
package com.obrelix.reader.ui.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

public class SkeletonView extends FrameLayout {

    private final Context context;
    /**
     * The placeholder layout that show adds and the hide callback removes. addView rejects a view
     * that already has a parent, so show should not run twice without a hide in between.
     */
    private View root;
    private View rootView;
    /**
     * Container that receives root. show and the hide callback handle RelativeLayout and
     * ConstraintLayout by name and cast anything else to LinearLayout, so other container types
     * fail at that cast.
     */
    private View realroot;
    private View temroot;
    private View extraView;
    /**
     * When non-empty, this list takes the place of temroot in both show and the hide callback.
     */
    private List<View> listHide;
    Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // extraView may sit in any container type, as show adds it.
            if (extraView != null)
                ((ViewGroup) realroot).removeView(extraView);
            if (realroot instanceof RelativeLayout) {
                ((RelativeLayout) realroot).removeView(root);
            } else if (realroot instanceof ConstraintLayout) {
                ((ConstraintLayout) realroot).removeView(root);
            } else {
                ((LinearLayout) realroot).removeView(root);
            }

            if (rootView != null)
                rootView.setVisibility(VISIBLE);
            // Mirrors show: a non-empty listHide wins over temroot.
            if (listHide != null && listHide.size() > 0) {
                for (View view : listHide) {
                    view.setVisibility(VISIBLE);
                }
            } else {
                if (temroot != null)
                    temroot.setVisibility(VISIBLE);
            }
            return false;
        }
    });


    public SkeletonView(Context context) {
        super(context);
        this.context = context;
    }


    private void setRootView(View rootView) {
        this.rootView = rootView;
    }


    private void show() {
        if (rootView != null)
            rootView.setVisibility(GONE);
        if (listHide != null && listHide.size() > 0) {
            for (View view : listHide) {
                view.setVisibility(GONE);
            }
        } else {
            if (temroot != null)
                temroot.setVisibility(GONE);
        }
        if (realroot instanceof RelativeLayout) {
            ((RelativeLayout) realroot).addView(root, MATCH_PARENT, MATCH_PARENT);
        } else if (realroot instanceof ConstraintLayout) {
            ((ConstraintLayout) realroot).addView(root, MATCH_PARENT, MATCH_PARENT);
        } else {
            ((LinearLayout) realroot).addView(root, MATCH_PARENT, MATCH_PARENT);
        }
        if (extraView != null)
            ((ViewGroup) realroot).addView(extraView);
    }

    /**
     * The message is always queued, even for time 0, so the restore runs on a later pass of the
     * Looper of the thread that built this view, not inside this call.
     */
    private void hide(int time) {
        //加载完数据，替换掉两个root
        hideHandler.sendEmptyMessageDelayed(1, time);

    }


    private void load(View root) {
        this.root = root;
    }

    private void setTemHide(View root) {
        this.temroot = root;
    }

    private void setRealRootView(View rootreal) {
        this.realroot = rootreal;
    }
    private void setTemListHide(List<View> listHide) {
        this.listHide = listHide;
    }

    private void setExtraView(View extraView) {
        this.extraView = extraView;
    }


    /**
     * newInstance is the only path here that fills skeletonView, and every setter, show and hide
     * dereference it.
     */
    public static class Builder {

        Context context;
        /**
         * The view this builder configures and shows; each newInstance makes a builder of its own,
         * so a screen's builder keeps its own view and no static field holds a closed screen.
         */
        private SkeletonView skeletonView;
        /**
         * A shared builder that newInstance no longer returns; the public constructor creates a
         * separate builder with no view.
         */
        public static Builder instance= new Builder();

        private Builder(){}

        public Builder(Context context) {
            this.context = context;
        }

        public static Builder newInstance(Context context) {
            Builder builder = new Builder(context);
            builder.skeletonView = new SkeletonView(context);
            return builder;
        }

        public Builder setRootView(View rootView) {
            skeletonView.setRootView(rootView);

            return this;
        }
        public Builder setTemHide(View root) {
            skeletonView.setTemHide(root);

            return this;
        }

        public Builder setTemListHide(List<View> listHide) {
            skeletonView.setTemListHide(listHide);

            return this;
        }

        public Builder setRealRootView(View root) {
            skeletonView.setRealRootView(root);

            return this;
        }

        public Builder load(View root) {
            skeletonView.load(root);

            return this;
        }

        public Builder show() {

            skeletonView.show();

            return this;
        }


        public SkeletonView build() {

            return skeletonView;
        }

        public Builder hide(int time) {
            skeletonView.hide(time);
            return this;
        }

        public Builder setExtraView(View extraview) {
            skeletonView.setExtraView(extraview);
            return this;
        }
    }

}
