/*
 * Adds view binding and click wiring on top of ShoppingCartFragment. In onCreate the instance
 * registers as a view-change listener on its own notifier. onCreateView keeps the root view,
 * inflating fragment_shoppingcart when the parent supplies none. onViewCreated then fires that
 * notifier, which runs onViewChanged to fill the view fields, attach three click handlers and call
 * initView. findViewById resolves against the kept root until onDestroyView clears it, and the
 * nested builder creates instances with arguments.
 */
package com.miraren.kxdh.dhfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miraren.kxdh.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingCartFragment_
        extends ShoppingCartFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view kept from onCreateView until onDestroyView; findViewById depends on it.
     */
    private View contentView_;

    /**
     * Holds the listener that init_ registers and is fired once for each view creation in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is
        // swapped in around init_ and the previous one restored afterwards, keeping other
        // registrations from landing here.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so fields bound then stay null
        // and the null checks below skip their listeners.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view from the parent takes precedence; the layout is inflated only when the parent
        // returns null, without attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shoppingcart, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent teardown so later lookups yield null instead of views from the
        // destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the parent's code there still sees unbound
        // (null) view fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in the current root; an id absent from the layout leaves its field
        // null, and a view of another type makes the cast throw.
        ib_back = (ImageButton) hasViews.findViewById(R.id.ib_back);
        ll_content = (LinearLayout) hasViews.findViewById(R.id.ll_content);
        ll_emptypage = (LinearLayout) hasViews.findViewById(R.id.ll_emptypage);
        rcShoppingCart = (RecyclerView) hasViews.findViewById(R.id.rc_shopping_cart);
        rc_invaild_shopping_cart_dp = (RecyclerView) hasViews.findViewById(R.id.rc_invaild_shopping_cart_dp);
        rc_ordernews = (RecyclerView) hasViews.findViewById(R.id.rc_ordernews);
        rc_shopping_cart_dp = (RecyclerView) hasViews.findViewById(R.id.rc_shopping_cart_dp);
        cbAllChecked = (CheckBox) hasViews.findViewById(R.id.cb_allChecked);
        more_news = (ImageView) hasViews.findViewById(R.id.more_news);
        rc_invaild_shopping_cart_group = (RecyclerView) hasViews.findViewById(R.id.rc_invaild_shopping_cart_group);
        tv_money_desc = (TextView) hasViews.findViewById(R.id.tv_money_desc);
        tv_order_promiton_desc = (TextView) hasViews.findViewById(R.id.tv_order_promiton_desc);
        tv_title = (TextView) hasViews.findViewById(R.id.tv_title);
        tv_total_amount = (TextView) hasViews.findViewById(R.id.tv_total_amount);
        tv_alert = (TextView) hasViews.findViewById(R.id.tv_alert);
        rc_shopping_cart_group = (RecyclerView) hasViews.findViewById(R.id.rc_shopping_cart_group);
        rc_order_gift = (RecyclerView) hasViews.findViewById(R.id.rc_order_gift);
        txt_right = (TextView) hasViews.findViewById(R.id.txt_right);
        tv_settlement = (TextView) hasViews.findViewById(R.id.tv_settlement);
        tvPieces = (TextView) hasViews.findViewById(R.id.tv_pieces);
        cbTop = (CheckBox) hasViews.findViewById(R.id.cb_top);
        ll_ordernews = hasViews.findViewById(R.id.ll_ordernews);
        tv_order_promiton_type_name = (TextView) hasViews.findViewById(R.id.tv_order_promiton_type_name);
        rc_invaild_shopping_cart = (RecyclerView) hasViews.findViewById(R.id.rc_invaild_shopping_cart);
        // Handlers are attached only to views that were found.
        if (txt_right != null) {
            txt_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShoppingCartFragment_.this.Click_txt_right();
                }
            });
        }
        {
            // This view has no field; it is looked up only to attach its handler.
            View view = hasViews.findViewById(R.id.go_for_stroll);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShoppingCartFragment_.this.Click_go_for_stroll();
                    }
                });
            }
        }
        if (tv_settlement != null) {
            tv_settlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShoppingCartFragment_.this.Click_tv_settlement();
                }
            });
        }
        // Called last so initView sees every field and handler already in place.
        initView();
    }

    /**
     * Argument setters come from FragmentBuilder; build returns this subclass so the wiring above
     * applies to every built fragment.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ShoppingCartFragment> {

        @Override
        public ShoppingCartFragment build() {
            ShoppingCartFragment_ fragment_ = new ShoppingCartFragment_();
            // Arguments are set on the fresh instance before anyone can attach it.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
