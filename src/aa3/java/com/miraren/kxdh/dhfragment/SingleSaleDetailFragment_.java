/*
 * Subclass of SingleSaleDetailFragment that supplies its view plumbing: onCreateView keeps the
 * superclass view or inflates single_promotion_detail, and findViewById searches that stored view.
 * onCreate registers this fragment as a listener on its own notifier, and onViewCreated fires that
 * notifier. This runs onViewChanged, which looks up each widget field, wires the add-to-cart click
 * and then calls initPage. Instances come from builder(), whose build() passes the collected
 * argument bundle to a new fragment.
 */
package com.miraren.kxdh.dhfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SingleSaleDetailFragment_
    extends SingleSaleDetailFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so its registration lands on this
        // fragment's own notifier. The previous notifier is restored afterwards, so other
        // components see no change.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView has stored a view and after onDestroyView clears it, so
     * lookups made outside that window yield null fields.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes priority, and the layout is inflated only when it
        // returns null. attachToRoot is false because the fragment's container attaches the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.single_promotion_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so findViewById stops returning widgets from a
        // destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass so the view is fully created before onViewChanged binds fields
        // from it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SingleSaleDetailFragment_.FragmentBuilder_ builder() {
        return new SingleSaleDetailFragment_.FragmentBuilder_();
    }

    /**
     * An id missing from the layout leaves its field null, and only tv_addShopping is null-checked
     * before use. initPage runs last, so every field has already been assigned when it starts.
     */
    public void onViewChanged(HasViews hasViews) {
        nextCondition = ((TextView) hasViews.findViewById(R.id.nextCondition));
        condition_name = ((TextView) hasViews.findViewById(R.id.condition_name));
        goods_price = ((TextView) hasViews.findViewById(R.id.goods_price));
        tvPackagePrice = ((TextView) hasViews.findViewById(R.id.tv_packagePrice));
        tv_goodsnum = ((TextView) hasViews.findViewById(R.id.tv_goodsnum));
        goods_name = ((TextView) hasViews.findViewById(R.id.goods_name));
        rc_giftgoods = ((RecyclerView) hasViews.findViewById(R.id.rc_giftgoods));
        more_youhuiqujian = hasViews.findViewById(R.id.more_youhuiqujian);
        iv_delete = ((ImageView) hasViews.findViewById(R.id.iv_delete));
        tv_addShopping = ((TextView) hasViews.findViewById(R.id.tv_addShopping));
        tvFavorablePrice = ((TextView) hasViews.findViewById(R.id.tv_favorable_price));
        tv_goods_specifications = ((TextView) hasViews.findViewById(R.id.tv_goods_specifications));
        iv_activityFinsh = ((ImageView) hasViews.findViewById(R.id.iv_activityFinsh));
        goods_size = ((TextView) hasViews.findViewById(R.id.goods_size));
        iv_add = ((ImageView) hasViews.findViewById(R.id.iv_add));
        condition_size = ((TextView) hasViews.findViewById(R.id.condition_size));
        tvOldPrice = ((TextView) hasViews.findViewById(R.id.tv_old_price));
        simpleDraweeView = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_goods_img));
        if (tv_addShopping!= null) {
            tv_addShopping.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SingleSaleDetailFragment_.this.Click_tv_addShopping();
                }

            }
            );
        }
        initPage();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SingleSaleDetailFragment_.FragmentBuilder_, SingleSaleDetailFragment>
    {


        /**
         * Only the argument bundle collected by the builder is carried into the new fragment.
         */
        @Override
        public SingleSaleDetailFragment build() {
            SingleSaleDetailFragment_ fragment_ = new SingleSaleDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
