/*
 * Opens the funds detail screen from its layout and sets only its title after views are injected.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * @ClassName: MoneyManagerActivity
 * @Description: 资金明细
 */
@EActivity(R.layout.act_moneymanager)
public class MoneyManagerActivity extends MyBaseActivity {
	@AfterViews
	void initView(){
		initTitle("资金明细");
		
	}
}
