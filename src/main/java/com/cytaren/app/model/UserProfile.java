/*
 * Holds a user's profile and parses server replies about users. parseProfile reads one profile. It
 * stores the returnCode in the inherited returnCode field and a message chosen for that code in message.
 * parseList builds one profile per element of "list", taking whichever keys each element has. Both
 * methods catch every error and return what they had built when it happened.
 */
package com.cytaren.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile extends TextPair implements Serializable {
	
	public int userId;
	public String nickname;
	public int sex;
	public int level; 
	public String image;
	public String userDescription;
	public String levelDescription;
	public int count;
	public String city;
	public String relation;
	public String snsBind;
	public String rawJson;

	public static UserProfile parseProfile(String json){
		UserProfile profile = new UserProfile();
		JSONObject object = null;
		try {
			object = new JSONObject(json);
			// If returnCode is missing, this throws and the catch leaves both returnCode and message
			// null.
			profile.returnCode = object.getString("returnCode");
			// Only the success code reads profile data. Every other code only chooses the message
			// text.
			if (profile.returnCode.equals("0000") || profile.returnCode == "0000") {
                JSONObject obj = object.getJSONObject("object");
                // rawJson keeps the whole reply only when the reply also has a "list" array. A
                // reply carrying just "object" leaves rawJson null.
                JSONArray array = object.has("list")? object.getJSONArray("list") : null;
                if(array!=null){
                    profile.rawJson = json;
                }
				if (obj != null) {
					// dn_id, dc_nickname, dc_city, dc_sex, dn_level and dc_image are required. A
					// missing one stops parsing there, leaving message null even though returnCode is
					// "0000".
					profile.userId = obj.getInt("dn_id");
					profile.nickname = obj.getString("dc_nickname");
                    // The description, level description, snsBind and relation keys are optional,
                    // and their fields stay null when absent.
                    if(obj.has("dc_userdes")){
                        profile.userDescription = obj.getString("dc_userdes");
                    }
                    if(obj.has("dc_leveldes")){
                        profile.levelDescription = obj.getString("dc_leveldes");
                    }
					profile.city = obj.getString("dc_city");
					profile.sex = obj.getInt("dc_sex");
					profile.level = obj.getInt("dn_level");
					profile.image = obj.getString("dc_image");
                    if (obj.has("dc_snsbind")) {
                        profile.snsBind = obj.getString("dc_snsbind");
                    }
					// relationship
					if(obj.has("relation")){
						profile.relation = obj.getString("relation");
					}

					// message is set only after every required field has been read, so a success
					// with message still null shows the profile data was incomplete.
					profile.message = ":)";
				} // obj
			} else if (profile.returnCode.equals("0015") || profile.returnCode == "0015") {
				profile.message = "亲，您的邮箱为激活！";
			} else if (profile.returnCode.equals("0003") || profile.returnCode == "0003") {
				profile.message = "亲，您的密码错了！";
			} else if (profile.returnCode.equals("0007") || profile.returnCode == "0007") {
				profile.message = "这个EMail已经被使用了！";
			} else if (profile.returnCode.equals("0002") || profile.returnCode == "0002") {
				profile.message = "亲，您的用户名错了！";
			} else if (profile.returnCode.equals("1001") || profile.returnCode == "1001") {
				profile.message = "对不起！这个昵称已经被注册了！";
			} else if (profile.returnCode.equals("0001") || profile.returnCode == "0001") {
				profile.message = "对不起哦！服务异常...";
			} else {
				// Any code not listed above gets the generic message.
				profile.message = "出错了!";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profile;
	}

	/**
	 * Parse list of profiles from json string.
	 */
	public static List<UserProfile> parseList(String json){
		List<UserProfile> profiles = new ArrayList<UserProfile>();
		JSONObject object = null;
		try {
			object = new JSONObject(json);
            // A returnCode other than "0000", a missing returnCode or a missing "list" yields an
            // empty list.
            if (object.getString("returnCode").equals("0000")) {
                // The optional "object" carries one count for the whole reply, which is copied
                // into every profile below.
                JSONObject obj = null;
                Boolean hasObject = false;
                // retrieve count
                if(object.has("object")){
                    obj = object.getJSONObject("object");
                    hasObject = true;
                }

				JSONArray array = object.getJSONArray("list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// Every key in an element is optional, so a profile may have only some
						// fields set. Missing ints stay 0 and missing strings stay null.
						UserProfile profile = new UserProfile();
						// store profile image
						if (array.getJSONObject(i).has("dc_image")) {
							profile.image = array.getJSONObject(i).getString("dc_image");
						}
						// store nickname
						if (array.getJSONObject(i).has("dc_nickname")) {
							profile.nickname = array.getJSONObject(i).getString(
									"dc_nickname");
						}
						// store sex
						if (array.getJSONObject(i).has("dc_sex")) {
							profile.sex = array.getJSONObject(i).getInt("dc_sex");
						}
						// store city
						if (array.getJSONObject(i).has("dc_city")) {
							profile.city = array.getJSONObject(i).getString("dc_city");
						}
						// store level
						if (array.getJSONObject(i).has("dn_level")) {
							profile.level = array.getJSONObject(i).getInt("dn_level");
						}
						// store user id
						if (array.getJSONObject(i).has("userid")) {
							// userid wins over dn_id when an element has both; with neither,
							// userId stays 0.
							profile.userId = array.getJSONObject(i).getInt("userid");
						}else if (array.getJSONObject(i).has("dn_id")) {
							profile.userId = array.getJSONObject(i).getInt("dn_id");
						}

                        // store count
                        if(hasObject && obj.has("count")){
                            profile.count = obj.getInt("count");
                        }

						// store relationship tag
						if(array.getJSONObject(i).has("tag")){
							// Here the relation comes from the "tag" key, whereas parseProfile
							// reads "relation".
							profile.relation = array.getJSONObject(i).getString("tag");
						}

                        profiles.add(profile);
					}
				}
			}
		} catch (Exception e) {
			// A failure inside the loop keeps the profiles added before it.
			e.printStackTrace();
		}
		return profiles;
	}
}
