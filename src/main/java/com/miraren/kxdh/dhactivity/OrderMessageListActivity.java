/*
 * Binds the order message list layout to a screen that adds no behavior.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_ordermessagelist)
public class OrderMessageListActivity extends MyBaseActivity {


}
