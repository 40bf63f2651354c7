/*
 * Lecturer bean read from and written to JSON with Gson, identified by teacherId for equality and
 * hashing. jsonToLecturerSummary returns an empty instance on null input or when parsing fails.
 */
package net.torrilor.msedu.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class LecturerSummary {
	
		public String teacherId;		//老师ID
		
		public String name;				//老师名字
		/**
		 * Accepts "totalStudent" or "totalStudents" from JSON, and writes "totalStudent".
		 */
		@SerializedName(value = "totalStudent", alternate ={"totalStudents"})
		public String totalStudents;	//学生数量
		
		public String totalCourses;		//课程数量
		
		public String headerUrl;		//老师信息头像
		
		public String content;			//老师简介
		
		
		public int totalCards = 0;
		
		public int totalCombos = 0;
		     
		
		
		public LecturerSummary() {
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((teacherId == null) ? 0 : teacherId.hashCode());
			return result;
		}

		/**
		 * Compares teacherId only. A null argument or a null teacherId on the other object ends in
		 * the caught exception and returns false, and two objects with null ids are equal only
		 * when they are the same instance.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			try {
				if (obj.getClass() == getClass()) {
					LecturerSummary other = (LecturerSummary) obj;
					return other.teacherId.equals(teacherId);
				}
			} catch (Exception e) {
				return false;
			}
			return false;
		}

		@Override
		public String toString() {
			return new Gson().toJson(this);
		}

		public String toJson() {
			return new Gson().toJson(this);
		}
		
		public static LecturerSummary jsonToLecturerSummary(JSONObject js) {
		LecturerSummary ls = new LecturerSummary();
		
		if (js != null) {
			try {
				ls = new Gson().fromJson(js.toString(), LecturerSummary.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ls;
	}
}
