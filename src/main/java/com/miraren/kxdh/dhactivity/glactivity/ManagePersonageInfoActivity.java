/*
 * Profile screen that binds text views for username, staff name, phone, department and job, and
 * sets the title in initView. onHttpRequestResult passes each reply on to the base class and then
 * checks its status for SUCCESS, with no further action in either branch.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_managepersonageinfo)
public class ManagePersonageInfoActivity extends MyBaseActivity {

	@ViewById(R.id.tv_username) TextView tvUsername;
	@ViewById(R.id.tv_staffname) TextView tvStaffname;
	@ViewById(R.id.tv_phone) TextView tvPhone;
	@ViewById(R.id.tv_department) TextView tvDepartment;
	@ViewById(R.id.tv_job) TextView tvJob;

	@AfterViews
	void initView() {
		initTitle("个人资料");

		HashMap<String, Object> param =new HashMap<String, Object>();
	}



	@Override
	protected void onHttpRequestResult(ResponseBean responseBean, int taskExecutionTag) {
		super.onHttpRequestResult(responseBean, taskExecutionTag);
		if ("SUCCESS".equals(responseBean.getCallStatus())) {
		}
		
	}

}
