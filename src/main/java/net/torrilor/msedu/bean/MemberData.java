/*
 * Holds a membership reply whose data carries a numeric member_status plus info kept as unparsed
 * JSON.
 */
package net.torrilor.msedu.bean;

import com.google.gson.JsonElement;

public class MemberData {
    public MemberStatus data;

    public class MemberStatus {
        public int member_status;
        public JsonElement info;

        public class MemberInfo {
            public long start_time;
            public long end_time;
            public int status;
            public int user_type;
        }

    }
}
