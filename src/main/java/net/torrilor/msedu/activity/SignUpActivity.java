/*
 * Collects course sign-up details and submits them. On create it reads the course parameters from
 * the intent and asks the server for a per-field configuration. The reply fills the form with
 * default values, hides the fields the server does not show and records which fields are shown.
 * Job and industry are picked in ListSelectActivity and city in a PopCity popup, with each choice
 * written back into its label. Saving copies the labels into a LiveSignUp, requires every shown
 * field, sends the request under a progress dialog and closes the screen once the server reports
 * success.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.bean.LiveSignUp;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.PopCity;
import net.torrilor.msedu.utils.AssertsUtils;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class SignUpActivity extends StatusBarFitActivity {

	/**
	 * These views are filled by the injectSameId call in onCreate, which is passed R.id.class, so
	 * that call must run before any of them is used.
	 */
	@InjectSameId
	EditText etv_name;
	@InjectSameId
	EditText etv_phone;
	@InjectSameId
	EditText etv_email;
	@InjectSameId
	EditText etv_company;
	@InjectSameId
	TextView tv_job;
	@InjectSameId
	TextView tv_industry;
	@InjectSameId
	TextView tv_city;

	@InjectSameId
	TextView tv_title;

	LiveCourseParams params;
	String TAG = getClass().getSimpleName();
	/**
	 * Maps each field name to the server's is_show flag. It stays empty until the config reply
	 * arrives, so until then isFieldNeed returns false and saving requires nothing.
	 */
	HashMap<String, Boolean> config = new HashMap<String, Boolean>();
	private Activity mActivity;
	/**
	 * Stays null unless the intent carries an order_number extra, and is sent with the sign-up as
	 * it is.
	 */
	private String order_number = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up);
		R2d2Knife.injectSameId(this, R.id.class);

		// Requires the serializable params extra; its id and category key both the config request
		// and the later sign-up.
		params = (LiveCourseParams) getIntent().getSerializableExtra("params");
		// Starts the config request before init; its reply touches only the injected views and
		// config, which are ready by then.
		getLiveSignUpConfig(params.id, params.category);
		init();
	}

	private void init() {
		mActivity = this;
		tv_title.setText("报名");

		Intent intent = getIntent();
		if (intent.hasExtra("order_number"))
			order_number = intent.getStringExtra("order_number");

	}

	/**
	 * These click handlers are marked for the injection call; this class sets no listener on the
	 * views anywhere else.
	 */
	@OnClickSameId
	public void rlBack(View view) {
		finish();
	}

	@OnClickSameId
	public void layout_job(View view) {
		try {
			Intent intent = new Intent(mActivity, ListSelectActivity.class);
			intent.putExtra(ListSelectActivity.EXTRA_TITLE, getResources()
					.getString(R.string.job_select));
			intent.putStringArrayListExtra(ListSelectActivity.EXTRA_LIST,
					AssertsUtils.getJob(this));
			intent.putExtra(ListSelectActivity.EXTRA_SELECT, tv_job.getText()
					.toString());
			// Request code 0 routes the chosen text back to tv_job in onActivityResult, and the
			// current label is passed as the preselected entry.
			startActivityForResult(intent, 0);
		} catch (Exception ex) {
			// A failure while building the intent is only printed, and no picker opens.
			ex.printStackTrace();
		}

	}

	@OnClickSameId
	public void layout_industry(View view) {
		try {
			Intent intent = new Intent(mActivity, ListSelectActivity.class);
			intent.putExtra(ListSelectActivity.EXTRA_TITLE, getResources()
					.getString(R.string.industry_select));
			intent.putStringArrayListExtra(ListSelectActivity.EXTRA_LIST,
					AssertsUtils.getIndustry(this));
			intent.putExtra(ListSelectActivity.EXTRA_SELECT, tv_industry
					.getText().toString());
			// Request code 1 routes the result to tv_industry.
			startActivityForResult(intent, 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@OnClickSameId
	public void layout_city(View view) {
		// The popup writes its choice straight into tv_city, which tv_save later splits on a
		// space. The anchor cast requires tv_city's parent to be a RelativeLayout.
		new PopCity(SignUpActivity.this,
				new PopCity.CityResetListener() {
					@Override
					public void onReset(String choose) {
						tv_city.setText(choose);
					}
				}, tv_city.getText().toString()).hideBtnAll().showPop(
				(RelativeLayout) tv_city.getParent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so a cancelled picker leaves the label unchanged.
		if (-1 == resultCode) {
			switch (requestCode) {
			case 0:
				tv_job.setText(data
						.getStringExtra(ListSelectActivity.EXTRA_SELECT));
				break;
			case 1:
				tv_industry.setText(data
						.getStringExtra(ListSelectActivity.EXTRA_SELECT));
				break;
			case 2:
				String city = data.getStringExtra("city");
				tv_city.setText(city);
				break;
			}
		}
	}

	/**
	 * A field counts as required exactly when the server marked it shown; names absent from the
	 * config are optional.
	 */
	private boolean isFieldNeed(String item) {
		if (config.containsKey(item)) {
			return config.get(item);
		}
		return false;
	}

	/**
	 * Checks run in field order and stop at the first missing required field, showing one toast.
	 * Text fields count as missing when empty. Job and industry count as missing when empty or
	 * while they still show the placeholder "选择"; city counts as missing while it shows it.
	 */
	@OnClickSameId
	public void tv_save(View view) {
		LiveSignUp signUp = new LiveSignUp();
		signUp.order_number = order_number;
		signUp.id = params.id;
		signUp.category = params.category;
		signUp.realname = etv_name.getText().toString();
		signUp.setParamConfig(config);
		if (TextUtils.isEmpty(signUp.realname) && isFieldNeed("realname")) {
			Utils.showTextToast("请输入您的用户名");
			return;
		}
		signUp.tel = etv_phone.getText().toString();
		if (TextUtils.isEmpty(signUp.tel) && isFieldNeed("tel")) {
			Utils.showTextToast("请输入您的电话号码");
			return;
		}
		signUp.email = etv_email.getText().toString();
		if (TextUtils.isEmpty(signUp.email) && isFieldNeed("email")) {
			Utils.showTextToast("请输入您的邮箱");
			return;
		}
		signUp.company = etv_company.getText().toString();
		if (TextUtils.isEmpty(signUp.company) && isFieldNeed("company")) {
			Utils.showTextToast("请输入您的公司");
			return;
		}

		signUp.position = tv_job.getText().toString();
		if (("选择".equals(signUp.position) || TextUtils.isEmpty(signUp.position))
				&& isFieldNeed("position")) {
			Utils.showTextToast("请选择您的职位");
			return;
		}

		signUp.industry = tv_industry.getText().toString();
		if (("选择".equals(signUp.industry) || TextUtils.isEmpty(signUp.industry))
				&& isFieldNeed("industry")) {
			Utils.showTextToast("请选择您的行业");
			return;
		}
		// Province and city are assigned only when province is shown; otherwise signUp keeps
		// whatever it had for them.
		if (isFieldNeed("province")) {
			String location = tv_city.getText().toString();
			if ("选择".equals(location)) {
				Utils.showTextToast("请选择您的省市");
				return;
			}
			// For example, "P C" gives province P and city C. Text without a space yields one part
			// and is rejected, and any parts past the second are ignored.
			String[] locations = location.split(" ");
			if(locations.length<2){
				Utils.showTextToast("请选择您的省市");
				return;
			}
			signUp.province = locations[0];
			signUp.city = locations[1];
		}
		signUp(signUp);
		// The dialog appears after the request is handed off, and the response callback dismisses
		// it.
		Utils.showDialog(this, "提交中...");
	}

	/**
	 * 课程报名请求
	 */
	public void signUp(LiveSignUp signUp) {
		EduDataRequest.liveSignUp(signUp, new EduDataRequest.Callback() {
			@Override
			public void onResponse(boolean success, String response,
					JSONObject jsObj) {
				MyLog.v(TAG, "Rowan liveSignUp:" + response);
				// Network failure, a reply without data and a refused sign-up each end in a toast;
				// only a true status closes the screen.
				if (success) {
					Gson gson = new Gson();
					ResponseResult<OperationResult.LiveSignUpStatus> ret = gson
							.fromJson(
									response,
									new TypeToken<ResponseResult<OperationResult.LiveSignUpStatus>>() {
									}.getType());
					if (ret.data != null) {
						if (ret.data.status) {
							MyLog.v(TAG, "my live status " + ret.data.status);
							Utils.showTextToast("报名成功");

							finish();
						} else {
							Utils.showTextToast(ret.data.msg);
						}
					} else {
						Utils.showTextToast("提交失败");
					}
				} else {
					Utils.showTextToast("提交失败");
				}
				// Runs after each branch above, so the dialog from tv_save closes whatever the
				// outcome.
				Utils.dismissDialog();
			}
		});
	}

	/*
	通过课程id和课程类别获取报名信息配置
	 */
	public void getLiveSignUpConfig(String id, int category) {
		EduDataRequest.getLiveSignUpConfig(id, category,
				new EduDataRequest.Callback() {
					@Override
					public void onResponse(boolean success, String response,
							JSONObject jsObj) {
						MyLog.v(TAG, "Rowan getLiveSignUpConfig:" + response);
						if (success) {
							Gson gson = new Gson();
							ResponseResult<OperationResult.LiveSignUpConfig> ret = gson
									.fromJson(
											response,
											new TypeToken<ResponseResult<OperationResult.LiveSignUpConfig>>() {
											}.getType());
							// Without data, the previous config and form stay as they are;
							// otherwise config is rebuilt from this list alone.
							if (ret.data != null && ret.data.data != null) {
								OperationResult.LiveSignUpConfigItem[] items = ret.data.data.list;
								config.clear();
								for (OperationResult.LiveSignUpConfigItem item : items) {
									// Each known name presets its field with the server value and,
									// when the field is not shown, hides the field's whole parent
									// row.
									config.put(item.name, item.is_show);

									if ("realname".equals(item.name)) {
										etv_name.setText(item.value);
										if (!item.is_show) {
											((ViewGroup) etv_name.getParent())
													.setVisibility(View.GONE);
										}
									}
									if ("tel".equals(item.name)) {
										etv_phone.setText(item.value);
										if (!item.is_show) {
											((ViewGroup) etv_phone.getParent())
													.setVisibility(View.GONE);
										}
									}
									if ("email".equals(item.name)) {
										etv_email.setText(item.value);
										if (!item.is_show) {
											((ViewGroup) etv_email.getParent())
													.setVisibility(View.GONE);
										}
									}
									if ("company".equals(item.name)) {
										etv_company.setText(item.value);
										if (!item.is_show) {
											((ViewGroup) etv_company
													.getParent())
													.setVisibility(View.GONE);
										}
									}
									if ("position".equals(item.name)) {
										tv_job.setText(item.value);
										if (!item.is_show) {
											((ViewGroup) tv_job.getParent())
													.setVisibility(View.GONE);
										}
									}
									if ("industry".equals(item.name)) {
										tv_industry.setText(item.value);
										if (!item.is_show) {
											((ViewGroup) tv_industry
													.getParent())
													.setVisibility(View.GONE);
										}
									}
									if ("province".equals(item.name)) {
										tv_city.setText(item.value);
										if (!item.is_show) {
											((ViewGroup) tv_city.getParent())
													.setVisibility(View.GONE);
										}
									}
									if ("city".equals(item.name)) {
										// Appends the city after a space to whatever tv_city
										// holds, giving the "province city" form that tv_save
										// splits, provided the province item came earlier in the
										// list.
										tv_city.append(" "+item.value);
										
									}

								}

							}
						}
					}
				});
	}
}
