package com.obrelix.reader.model;

import android.app.Activity;
import android.content.Intent;

import com.obrelix.reader.ui.utils.IntentClickSkipUtils;

import java.util.List;

/**
 * The task center: the sign-in days and the task groups.
 */
public class TaskCenter {

    /**
     * The task groups; each holds its own tasks in task_list.
     */
    public List<TaskCenter2> task_menu;

    /**
     * One sign-in day; sign_status 1 means signed, icon_type picks the award icon.
     */
    public static class Sign_calendar {
        /**
         * All text is kept as received; font_color is used as given.
         */
        public String days;
        public String award;
        public String font_color;
        public int sign_status;
        public int icon_type;
    }

    /**
     * A group of tasks.
     */
    public static class TaskCenter2 {
        private String task_title;
        private String sub_title;
        private List<Taskcenter> task_list;

        public String getTask_title() {
            return task_title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public List<Taskcenter> getTask_list() {
            return task_list;
        }

        /**
         * One task; task_state 0 is open, 1 done.
         */
        public static class Taskcenter {
            private String task_label;
            private String task_award;
            private String task_desc;
            /**
             * Only 0 (open) and 1 (done) have a meaning.
             */
            private int task_state;
            // What a tap does (an IntentClickSkipUtils action) and the task's id.
            private int skip_type;
            private String skip_content;
            /**
             * Passed as BannerPushSkip's fourth argument; MineModel passes 0 there.
             */
            private int task_id;

            public String getTask_label() {
                return task_label;
            }

            public String getTask_award() {
                return task_award;
            }

            public String getTask_desc() {
                return task_desc;
            }

            public int getTask_state() {
                return task_state;
            }

            /**
             * Opens where the task is done, or does it (receiving coins takes the task id).
             */
            public void intentBannerTo(Activity activity) {
                Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, skip_type, skip_content, task_id, task_label);
                // Only an intent with a component is started; a null or componentless result opens
                // nothing.
                if (intent != null && intent.getComponent() != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
