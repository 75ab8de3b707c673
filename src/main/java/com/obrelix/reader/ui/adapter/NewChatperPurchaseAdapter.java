/*
 * Binds the rows of a chapter-purchase choice list. Preset rows show a label followed by a
 * coloured discount; a row whose item has no actual_cost shows a manual count editor with minus
 * and add buttons instead. The count lives both in the EditText and in the item's etNum: button
 * taps only change the text, and the TextWatcher copies the text back into etNum and reports the
 * item through the base class's click listener. The row whose position equals oldPosition gets a
 * highlighted border.
 */
package com.obrelix.reader.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.PurchaseItem;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.SoftInputUtil;
import com.obrelix.reader.ui.utils.TextStyleUtils;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.List;

public class NewChatperPurchaseAdapter extends BaseRecAdapter<PurchaseItem, NewChatperPurchaseAdapter.ViewHolder> {

    /**
     * The list, activity and listener are handed to BaseRecAdapter; the listener is reached later
     * as BasescOnItemClickListener.
     */
    public NewChatperPurchaseAdapter(FragmentActivity activity, List<PurchaseItem> list, SCOnItemClickListener<PurchaseItem> scOnItemClickListener) {
        super(list, activity, scOnItemClickListener);
    }


    @Override
    public void onHolder(ViewHolder holder, PurchaseItem item, int position) {
        // Every bind sets the border again, so a reused holder drops an earlier highlight. The
        // oldPosition row gets a main-colour stroke on a tinted fill, and all other rows get a
        // grey stroke and fill.
        if (oldPosition == position) {
            holder.itemConstraintNewChapterPurchase.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color_f0e5)));
        } else {
            holder.itemConstraintNewChapterPurchase.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ContextCompat.getColor(activity, R.color.gray_e5), ContextCompat.getColor(activity, R.color.gray_fc)));
        }
        if (item.actual_cost == null) {
            //自定义
            String down_title = LanguageUtil.getString(activity, R.string.BookInfoActivity_down_title_chapter);
            String tagTv;
            // Tags longer than four characters are cut to four plus a dot, e.g. "abcdef" shows as
            // "abcd."; tags of four or fewer characters are used whole.
            if (down_title.length() > 4) {
                tagTv = down_title.substring(0, 4) + ".";
            } else {
                tagTv = down_title;
            }
            holder.itemTvChapterTagNewChapterPurchase.setText(tagTv);
            holder.itemConstraintNewChapterPurchase.setPadding(0, 0, 0, 0);

            // Keeps this holder out of RecyclerView's reuse pool, so it is not handed to another
            // position while the TextWatcher added below still points at this item.
            holder.setIsRecyclable(false);
            // On a rebind of the same holder, the watcher attached earlier is already present and
            // fires for this text.
            holder.itemEtManualnumNewChapterPurchase.setText(String.valueOf(item.etNum));
            holder.itemMinusNewChapterPurchase.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 4, 0, 0, 4, ContextCompat.getColor(activity, R.color.white_f5)));
            holder.itemAddNewChapterPurchase.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 0, 4, 4, 0, ContextCompat.getColor(activity, R.color.white_f5)));

            holder.itemConstraintManualNewChapterPurchase.setVisibility(View.VISIBLE);
            holder.itemTvNumNewChapterPurchase.setVisibility(View.GONE);
            // Add reads the text rather than etNum. Empty text counts as 0, so the first tap gives
            // 1, and text equal to exactly "99999" makes further taps do nothing.
            holder.itemAddNewChapterPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = holder.itemEtManualnumNewChapterPurchase.getText().toString();
                    if (num.equals("99999")) {
                        return;
                    } else {
                        int num_item = Integer.parseInt(num.equals("") ? "0" : num);
                        // setText runs afterTextChanged synchronously, so item.etNum already holds
                        // the new value at the check below; e.g. 1 becomes 2, etNum is 2, and the
                        // minus line turns black.
                        holder.itemEtManualnumNewChapterPurchase.setText(String.valueOf(num_item + 1));
                        if (item.etNum > 1) {
                            holder.itemViewMinueNewChapterPurchase.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
                        }
                    }
                }
            });

            // Minus only acts on values above 1, so this button never takes the count below 1.
            // Reaching exactly 1, e.g. going from 2 to 1, greys the minus line.
            holder.itemMinusNewChapterPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = holder.itemEtManualnumNewChapterPurchase.getText().toString();
                    if (num.equals("")) {
                        return;
                    } else {
                        if (Integer.parseInt(num) > 1) {
                            int num_item = Integer.parseInt(num);
                            holder.itemEtManualnumNewChapterPurchase.setText(String.valueOf(num_item - 1));
                            if ((num_item - 1) == 1) {
                                holder.itemViewMinueNewChapterPurchase.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_6c));

                            }
                        } else {
                            return;
                        }
                    }
                }
            });

            // Tapping the field opens the keyboard and reports the item, with 0 as the first
            // argument and the position captured at bind time.
            holder.itemEtManualnumNewChapterPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 输入框的点击事件
                     */
                    SoftInputUtil.showSoftInputFrom(holder.itemEtManualnumNewChapterPurchase);
                    BasescOnItemClickListener.OnItemClickListener(0, position, item);
                }
            });

            holder.itemEtManualnumNewChapterPurchase.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Non-empty text without a leading zero is parsed into etNum. Text with a
                    // leading zero, e.g. "0" or "05", is replaced by "1". Empty text leaves etNum
                    // as it was.
                    if (!s.toString().equals("") && s.toString().charAt(0) != '0') {
                        item.etNum = Integer.parseInt(s.toString());
                    } else {
                        if (!s.toString().equals("") && s.toString().charAt(0) == '0') {
                            String i = "1";
                            // This setText re-enters afterTextChanged with "1", which takes the
                            // first branch and reports the item. This call then sets etNum and
                            // reports the item a second time.
                            holder.itemEtManualnumNewChapterPurchase.setText(i);
                            item.etNum = Integer.parseInt(i);
                        }
                    }
                    // Every text change, including a field that was just emptied, is passed on
                    // with the captured position and item.
                    BasescOnItemClickListener.OnItemClickListener(0, position, item);
                }
            });

        } else {
            // Preset row: hides the editor and shows the label and discount as a single text.
            holder.itemConstraintManualNewChapterPurchase.setVisibility(View.GONE);
            holder.itemTvNumNewChapterPurchase.setVisibility(View.VISIBLE);
            String tv = item.getLabel() + " " + item.getDiscount();
            TextStyleUtils textStyleUtils = new TextStyleUtils(activity, tv, holder.itemTvNumNewChapterPurchase);
            // The colour span runs from the end of the label to the end of the text, covering the
            // space and the discount. E.g. label "10 chapters" and discount "-20%" give the text
            // "10 chapters -20%" and a span from 11 to 16.
            textStyleUtils.setColorSpan(ContextCompat.getColor(activity, R.color.main_color), item.getLabel().length(), tv.length(), 0).setSpanner();

            // Preset rows get 10dp of side padding converted to pixels, while manual rows reset
            // padding to zero, so each bind sets the padding explicitly on a reused holder.
            int padding = ImageUtil.dp2px(activity, 10.0F);
            holder.itemConstraintNewChapterPurchase.setPadding(padding, 0, padding, 0);
        }
    }


    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_new_chapter_purchase, true));
    }

    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_tv_num_new_chapter_purchase)
        TextView itemTvNumNewChapterPurchase;
        @BindView(R.id.item_et_manualnum_new_chapter_purchase)
        EditText itemEtManualnumNewChapterPurchase;
        @BindView(R.id.item_tv_chapter_tag_new_chapter_purchase)
        TextView itemTvChapterTagNewChapterPurchase;
        @BindView(R.id.item_add_new_chapter_purchase)
        ConstraintLayout itemAddNewChapterPurchase;
        @BindView(R.id.item_minus_new_chapter_purchase)
        FrameLayout itemMinusNewChapterPurchase;
        @BindView(R.id.item_constraint_manual_new_chapter_purchase)
        ConstraintLayout itemConstraintManualNewChapterPurchase;
        @BindView(R.id.item_constraint_new_chapter_purchase)
        ConstraintLayout itemConstraintNewChapterPurchase;
        @BindView(R.id.item_view_minus_new_chapter_purchase)
        View itemViewMinueNewChapterPurchase;

        public ViewHolder(View inflate) {
            super(inflate);
        }
    }
}
