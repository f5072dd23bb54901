/*
 * Builds query URLs for the music service's endpoints by plain string concatenation on fixed
 * bases. Paged lists pass currentPage with a fixed page size of 20. Several builders read the user
 * id and auth token from AccountStore instead of taking them as parameters. Free text such as
 * nicknames, cities and message content is URL-encoded twice, usernames, emails and passwords
 * once, and other values such as ids, tokens, file names and mobile numbers go in as given.
 */
package com.cytaren.app.utils;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 很多URL是固定的
 */
public final class UrlBuilder {

    public static String getUserAllInfoUrl(int userId, int myId) {
        // Always asks for the first page, page 0, with 20 rows.
        return "http://www.music-service.example/android.do?method=getUserAllInfo&userid=" + userId + "&myid=" + myId + "&currentPage=" + 0 + "&perPageRows="
                + 20;
    }

    public static String getUserAttenNewUrl(int currentPage, int myId, int sceneId) {
        // myId fills both userid and myid.
        return "http://www.music-service.example/android.do?method=getUserAtten_new&currentPage=" + currentPage + "&perPageRows=" + 20 + "&userid=" + myId + "&myid=" + myId + "&sceneid=" + sceneId;
    }

    public static String getNotifyUrl(int currentPage, int userId, String userCode) {
        return "http://www.music-service.example/android.do?method=getNotify&currentPage=" + currentPage + "&perPageRows=" + 20 + "&userid=" + userId + "&usercode=" + userCode;
    }

    // 人人登录
    public static String rrLoginUrl(long usersnsid, String token, long expiresin, String screenname, String avatar) {
        // Stays null, and is returned as null, if encoding throws; UTF-8 is always supported, so
        // the catch is not expected to run.
        String rrLoginUrl = null;
        try {
            // Double encoding turns a space into "+" and then "%2B", so "a b" is sent as "a%2Bb";
            // scope is fixed at 0, and token and avatar go in raw.
            rrLoginUrl = "http://www.music-service.example/android.do?method=rrlogin&usersnsid=" + usersnsid
                    + "&token=" + token + "&expiresin=" + expiresin + "&screenname=" + URLEncoder.encode(URLEncoder.encode(screenname, "utf-8"), "utf-8")
                    + "&scope=" + 0 + "&avatar=" + avatar;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rrLoginUrl;
    }

    public static String updateHeadUrl(Account account, String fileName) {
        // usercode carries the account's authToken, and fileName is appended unencoded.
        return "http://www.music-service.example/android.do?method=updateHead" + "&userid=" + account.userId + "&usercode" + "=" + account.authToken + "&filename=" + fileName;
    }

    public static String getAvatarUrl(String rid) {
        return "http://www.music-service.example/user/um180/" + rid;
    }

    public static String searchFriendsUrl(String myID, int currentPage, String searchText, String searchType) {
        // searchText and searchType are appended unencoded, so they reach the query exactly as
        // passed.
        return "http://www.music-service.example/android.do?method=searchFriends&userid=" + myID + "&currentPage=" + currentPage + "&perPageRows=" + 20 + "&searchtext=" + searchText + "&searchtype="
                + searchType;
    }

    public static String loginUrl(String username, String password) {
        String loginUrl = null;
        try {
            // Credentials are encoded once, unlike the display-text fields elsewhere, so "a b"
            // becomes "a+b".
            loginUrl = "http://www.music-service.example/android.do?method=login&username=" + URLEncoder.encode(username, "utf-8") + "&password=" + URLEncoder.encode(password, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return loginUrl;
    }

    public static String updateUserUrl(String nickname, String usercity, int sex, String userdes) {
        // Starts as an empty string, which is returned if encoding throws.
        String updateUserUrl = "";
        try {
            // If AccountStore.getAccount() returns null, this throws NullPointerException, which
            // the catch below does not handle.
            updateUserUrl = "http://www.music-service.example/android.do?method=updateUser" + "&nickname=" + URLEncoder.encode(URLEncoder.encode(nickname, "utf-8"), "utf-8") + "&usercity=" + URLEncoder.encode(URLEncoder.encode(usercity, "utf-8"), "utf-8") + "&sex=" + sex + "&userdes=" + URLEncoder.encode(URLEncoder.encode(userdes, "utf-8"), "utf-8") + "&userid=" + AccountStore.getAccount().userId + "&usercode=" + AccountStore.getAccount().authToken;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return updateUserUrl;
    }

    // 新浪绑定
    public static String bindSinaUrl(String usersnsid, String token, String expiresin) {
        // refreshtoken is fixed at 0 and the three token arguments go in raw; the stored account
        // supplies userid and usercode.
        return "http://www.music-service.example/android.do?method=bindSina&usersnsid=" + usersnsid + "&token=" + token + "&expiresin=" + expiresin + "&refreshtoken=0&userid=" + AccountStore.getAccount().userId + "&usercode=" + AccountStore.getAccount().authToken;
    }
    
    // 邮箱注册
    public static String regByTerminalUrl(String nickname, String email, String pwd, int sex, String city, String mobile) {
    	String regUrl = "";
    	try {
			// terminal is fixed at 1 and the channel value is constant; the nickname is
			// double-encoded while email and password are encoded once.
			regUrl = "http://www.music-service.example/android.do?method=regByTerminal" + "&nickname=" + URLEncoder.encode(URLEncoder.encode(nickname, "utf-8"), "utf-8") + "&email=" + URLEncoder.encode(email, "utf-8") + "&pwd=" + URLEncoder.encode(pwd, "utf-8") + "&sex=" + sex + "&terminal=" + 1 + "&channel=android1.0.0";
	    	// A blank city is replaced by a fixed default city, encoded the same double way.
	    	if(TextHelper.isBlank(city)) {
	    		regUrl += "&city=" + URLEncoder.encode(URLEncoder.encode("北京,朝阳", "utf-8"), "utf-8");
	    	} else {
	    		regUrl += "&city=" + URLEncoder.encode(URLEncoder.encode(city, "utf-8"), "utf-8");
	    	}
	    	// mobile is added only when not blank, and unencoded.
	    	if(!TextHelper.isBlank(mobile)) {
	    		regUrl += "&mobile=" + mobile;
	    	}
	    	if (!TextHelper.isBlank(null)) {
	    		regUrl += "&headimg=" + null;
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return regUrl;
    }
   
    // 第三方绑定
    public static String bindByEmailOrMobileUrl(String snstype, String snsid, String dc_nickname, String email, String dc_password, int dc_sex, String dc_city, String mobile) {
    	String bindUrl = "";
    	try {
			// Same shape as regByTerminalUrl with dc_-prefixed names; snstype and snsid are
			// appended raw.
			bindUrl = "http://www.music-service.example/android.do?method=bindByEmailOrMobile" + "&snstype=" + snstype + "&snsid=" + snsid + "&dc_nickname=" + URLEncoder.encode(URLEncoder.encode(dc_nickname, "utf-8"), "utf-8") + "&email=" + URLEncoder.encode(email, "utf-8") + "&dc_password=" + URLEncoder.encode(dc_password, "utf-8") + "&dc_sex=" + dc_sex + "&terminal=" + 1 + "&channel=android1.0.0";
	    	// A blank dc_city falls back to the same fixed default city as registration.
	    	if(TextHelper.isBlank(dc_city)) {
	    		bindUrl += "&dc_city=" + URLEncoder.encode(URLEncoder.encode("北京,朝阳", "utf-8"), "utf-8");
	    	} else {
	    		bindUrl += "&dc_city=" + URLEncoder.encode(URLEncoder.encode(dc_city, "utf-8"), "utf-8");
	    	}
	    	if(!TextHelper.isBlank(mobile)) {
	    		bindUrl += "&mobile=" + mobile;
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return bindUrl;
    }

    public static String getOtherListUrl(int currentPage, int userid) {
        return "http://www.music-service.example/android.do?method=getOtherList" + "&currentPage=" + currentPage + "&perPageRows=" + 20 + "&userid=" + userid;
    }

    public static String getSongListUrl(int currentPage, int userId, int scenarioId) {
        return "http://www.music-service.example/android.do?method=getSongListByUidAndSid" + "&currentPage=" + currentPage + "&perPageRows=" + 20 + "&userid=" + userId + "&sceneid=" + scenarioId;
    }

    public static String getMessageUrl(int currentPage, int userId, String userCode) {
        return "http://www.music-service.example/android.do?method=getMessage" + "&currentPage=" + currentPage + "&perPageRows=" + 20 + "&userid=" + userId + "&usercode=" + userCode;
    }

    // 人人绑定
    public static String bindRRUrl(long snsid, String token, long expiresin, String screenname, String avatar) {
        // Null on encoding failure, like rrLoginUrl; also adds refreshtoken 0 and the stored
        // account's userid and usercode.
        String bindRRUrl = null;
        try {
            bindRRUrl = "http://www.music-service.example/android.do?method=bindRR" + "&usersnsid=" + snsid + "&token=" + token + "&expiresin=" + expiresin + "&screenname=" + URLEncoder.encode(URLEncoder.encode(screenname, "utf-8"), "utf-8") + "&scope=" + 0 + "&avatar=" + avatar + "&refreshtoken=" + 0 + "&userid=" + AccountStore.getAccount().userId + "&usercode=" + AccountStore.getAccount().authToken;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bindRRUrl;
    }

    public static String getLargeAvatarUrl(String avatarName) {
        return "http://www.music-service.example/user/lm240/" + avatarName;
    }

    public static String sendMessageUrl(String content, String nickName) {
        String sendMessageUrl = "";
        try {
            // Both nickName and content are double-encoded; the sender is the stored account, and
            // the result is an empty string if encoding throws.
            sendMessageUrl = "http://www.music-service.example/android.do?method=sendMessage&othernick="
                    + URLEncoder.encode(URLEncoder.encode(nickName, "utf-8"), "utf-8") + "&userid="
                    + AccountStore.getAccount().userId + "&usercode=" + AccountStore.getAccount().authToken
                    + "&content=" + URLEncoder.encode(URLEncoder.encode(content, "utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sendMessageUrl;
    }

    public static String getMusicUrlByCodeUrl(String musicCode) {
        // SongLoaderThread fetches this URL and passes the response to Song.parseMusicUrl to get
        // the URL it plays.
        return "http://www.music-service.example/android.do?method=getMusicUrlByCode&musiccode=" + musicCode;
    }

    public static String getForwardUrl(int currentPage, int myId) {
        return "http://www.music-service.example/android.do?method=getForward&currentPage=" + currentPage + "&perPageRows=" + 20 + "&userid=" + myId;
    }

    public static String attentionUrl(int myId, int otherId, String authToken) {
        // userid carries otherId rather than the caller's id; unAttentionUrl differs only in the
        // method name.
        return "http://www.music-service.example/android.do?method=attention&myid=" + myId + "&userid=" + otherId
                + "&usercode=" + authToken;
    }

    public static String uploadUrl(String fileName) {
        // Targets a separate upload endpoint instead of android.do, with the file name unencoded.
        return "http://www.music-service.example/iphoneupload?filename=" + fileName;
    }

    public static String feedUrl(int currentPage, int userId) {
        // Uses an item cursor instead of a page number: cursor is currentPage times 20, so page 2
        // starts at 40, and offset is fixed at 20.
        return "http://www.music-service.example/android.do?method=feed" + "&cursor=" + currentPage * 20 + "&offset=" + 20
                + "&userid=" + userId + "&cat=" + 0;
    }

    public static String unAttentionUrl(int myId, int otherId, String authToken) {
        return "http://www.music-service.example/android.do?method=unAttention&myid=" + myId + "&userid=" + otherId
                + "&usercode=" + authToken;
    }

    public static String getActivityUrl(int currentPage, int myId) {
        // Same cursor arithmetic as feedUrl, on the activity method with cat 85;
        // getActivityFeedUrl differs only in using cat 81.
        return "http://www.music-service.example/android.do?method=activity&cursor=" + currentPage * 20 + "&offset=" + 20
                + "&userid=" + myId + "&cat=" + 85;
    }

    public static String getActivityFeedUrl(int currentPage, int myId) {
        return "http://www.music-service.example/android.do?method=activity&cursor=" + currentPage * 20 + "&offset=" + 20
                + "&userid=" + myId + "&cat=" + 81;
    }

    public static String getReplyMessageUrl(int currentPage, int msgId) {
        // Reads the stored account like updateUserUrl, so a null account makes this throw.
        return "http://www.music-service.example/android.do?method=getReplyMessage&currentPage=" + currentPage
                + "&perPageRows=20&userid=" + AccountStore.getAccount().userId + "&usercode="
                + AccountStore.getAccount().authToken + "&msgid=" + msgId;
    }

    public static String getUserAttenUrl(int currentPage, int userId) {
        // A null account is allowed here and sends myid 0, unlike the builders that read the
        // account's fields directly.
        Account account = AccountStore.getAccount();
        return "http://www.music-service.example/android.do?method=getUserAtten&currentPage=" + currentPage
                + "&perPageRows=20&userid=" + userId + "&myid=" + (account != null ? account.userId : 0);
    }

    public static String getUserFansUrl(int currentPage, int userId) {
        // Same null-account fallback as getUserAttenUrl.
        Account account = AccountStore.getAccount();
        return "http://www.music-service.example/android.do?method=getUserFans&currentPage=" + currentPage
                + "&perPageRows=20&userid=" + userId + "&myid=" + (account != null ? account.userId : 0);
    }

}
