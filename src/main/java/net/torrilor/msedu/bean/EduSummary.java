/*
 * Course summary bean that Gson reads from and writes to JSON. Gson builds instances through the
 * no-argument constructor, so the field initializers give missing keys usable defaults. Equality
 * and hash use only coursesId, so two summaries of the same course match in sets and lists even
 * when their other fields differ. jsonToEduSummary turns a JSONObject into an instance and returns
 * a default one on null input or parse failure.
 */
package net.torrilor.msedu.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.utils.MyLog;

import org.json.JSONObject;

public class EduSummary implements Serializable {

	public String coursesId = "";

	public String lecturerId = "";

	public String title = "";

	public String description = "";

	public String teacherName = "";

	public String goods_id = "";

	public String isfree = "2";

	// JSON key of the comment count
	public String c = "0";

	public String rmb = "0.0";

	public String courseImgUrl = "";

	public String imgLocalPath = "";

	/**
	 * Reads either "students" or "totalBuy" from JSON, and is written back as "students".
	 */
	@SerializedName(value = "students", alternate = { "totalBuy" })
	public String students = "0";

	public String totalCourses = "0";

	public String totalTimeLong = " ";

	public String updateCount = "0";

	public String totalUpdate = "0";

	public String descPlan = "";

	public String descGoal = "";

	public String orgRmb = "0";

	public String schedule = "0%";

	public String esSmIntAnlCommLect = "";
	public String type = "course";
	public boolean isSelect = false;
	public boolean isPackage = false;
	public String shoppingCartId = "";

	public String totalStudent;

	public String is_member;

	public String promotion_tip;

	public String task_is_member_only;

	public String task_promotion_name;

	public String promotion_price;

	public EduSummary() {
	}

	public EduSummary(String coursesId, String title, boolean isPackage) {
		this.coursesId = coursesId;
		this.title = title;
		this.isPackage = isPackage;
	}

	public List<String> casDelIdList = new ArrayList<String>();

	/**
	 * Hashes on coursesId alone to match equals; a null id hashes as 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((coursesId == null) ? 0 : coursesId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		EduSummary other = (EduSummary) obj;
		if (coursesId == null) {
			if (other.coursesId != null) {
				return false;
			}
		} else if (!coursesId.equals(other.coursesId)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * Null input or a parse exception returns the default-filled instance created first.
	 */
	public static EduSummary jsonToEduSummary(JSONObject js) {
		EduSummary es = new EduSummary();
		
		if (js != null) {
			try {
				es = new Gson().fromJson(js.toString(), EduSummary.class);
				
				MyLog.v("M3u8ToLocal", "jsonToEduSummary EduSummary  = " + es.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return es;
	}
	

}
