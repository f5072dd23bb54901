/*
 * Feeds hand-written JSON replies to the app's model parsers and checks the fields they fill and
 * how they handle failure codes, empty input and text that is not JSON. Replies are written with
 * single quotes and turned into JSON by q, which keeps the Java literals readable. The last test
 * reads the channel schedules through Api.fetchChannels instead and checks each schedule against
 * its scene and the icon table in AppConfig.
 */
package com.cytaren.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytaren.app.AppConfig;
import com.cytaren.app.net.Api;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server replies that the jobs rest on, through the app's own parsers. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * Swaps every single quote for a double quote, so no value written through q can contain an
	 * apostrophe.
	 */
	private static String q(String json) {
		return json.replace('\'', '"');
	}

	@Test
	public void loginReplyIsStoredAndFailuresCarryTheirMessage() {
		// A successful login reply fills the returned Account and also stores it, so
		// AccountStore.getAccount gives the same user afterwards; the level description, absent
		// from the reply, comes back as "".
		Account acc = Account.parse(q("{'returnCode':'0000','object':{'dn_id':7,'dc_usercode':'tok7',"
				+ "'dc_nickname':'阿花','dc_sex':1,'dc_image':'a.jpg','dn_level':2,'dc_city':'北京,朝阳',"
				+ "'dc_snsbind':'10','dc_userdes':'hi'}}"));
		assertEquals("阿花", acc.nickname);
		assertEquals(1, acc.sex);
		assertEquals("a.jpg", acc.image);
		assertEquals("hi", acc.userDescription);
		assertEquals("", acc.levelDescription);
		Account stored = AccountStore.getAccount();
		assertEquals(7, stored.userId);
		assertEquals("tok7", stored.authToken);
		assertEquals("阿花", stored.nickname);
		assertEquals(1, stored.sex);

		// Each failure code yields its own message, and an empty reply yields the network message
		// instead of throwing.
		assertEquals("您的用户名或密码错误！", Account.parse(q("{'returnCode':'0002'}")).message);
		assertEquals("这个EMail已经被使用了！", Account.parse(q("{'returnCode':'0007'}")).message);
		assertEquals("请检查网络！", Account.parse("").message);
	}

	@Test
	public void profileAndUserList() {
		UserProfile p = UserProfile.parseProfile(q("{'returnCode':'0000','object':{'dn_id':3,'dc_nickname':'Bob',"
				+ "'dc_city':'上海,黄浦','dc_sex':0,'dn_level':2,'dc_image':'b.jpg','relation':'0011'}}"));
		assertEquals("Bob", p.nickname);
		assertEquals("0011", p.relation);
		// A successful profile carries ":)" as its message.
		assertEquals(":)", p.message);
		assertEquals("对不起！这个昵称已经被注册了！", UserProfile.parseProfile(q("{'returnCode':'1001'}")).message);

		// Items may give their id as "userid" or "dn_id" and their relation as "tag"; the object's
		// count reaches the items, as the second one shows.
		List<UserProfile> users = UserProfile.parseList(q("{'returnCode':'0000','object':{'count':2},'list':["
				+ "{'userid':4,'dc_nickname':'C','tag':'0010'},{'dn_id':5,'dc_nickname':'D'}]}"));
		assertEquals(2, users.size());
		assertEquals(4, users.get(0).userId);
		assertEquals("0010", users.get(0).relation);
		assertEquals(5, users.get(1).userId);
		assertEquals(2, users.get(1).count);
		// A non-zero return code yields an empty list even when the reply holds a list.
		assertTrue(UserProfile.parseList(q("{'returnCode':'0001','list':[{'dn_id':1}]}")).isEmpty());
	}

	@Test
	public void playlistDetailSongsAndPlaylists() {
		PlaylistSummary detail = Song.parsePlaylistDetail(q("{'returnCode':'0000','object':{'dc_listname':'晨跑',"
				+ "'dc_listdes':'d','dc_image':'c.jpg','dn_play_times':5,'dn_forward_times':2,'dd_inserttime':'2012',"
				+ "'musicinfo':[{'dc_musiccode':'m1','dc_musicname':'S1','dc_singername':'A1','dn_order':1}]}}"), 9);
		assertEquals("晨跑", detail.name);
		assertEquals(1, detail.songs.size());
		assertEquals("m1", detail.songs.get(0).musicCode);
		// The playlist id passed in, 9, is set on the song, as the reply's songs carry none.
		assertEquals(9, detail.songs.get(0).playlistId);
		// An empty reply still gives a summary with an empty song list, not null.
		assertTrue(Song.parsePlaylistDetail("", 9).songs.isEmpty());

		List<Song> songs = Song.parseSongs(q("{'list':[{'dn_from_listid':9,'dc_musiccode':'m2','dc_musicname':'S2',"
				+ "'dc_singername':'A2','inserttime':'t'}]}"));
		assertEquals("S2", songs.get(0).musicName);
		assertEquals("http://x/m.mp3", Song.parseMusicUrl(q("{'object':{'dc_musicurl':'http://x/m.mp3'}}")));

		List<PlaylistSummary> lists = PlaylistSummary.parseList(q("{'list':[{'dn_userlist_id':9,'dc_listname':'L',"
				+ "'dc_listdes':'d','dc_list_image':'i','dn_user_id':1,'dd_inserttime':'t','dn_play_times':1,"
				+ "'dn_forward_times':0,'dc_nickname':'N'}]}"));
		assertEquals(9, lists.get(0).playlistId);
		assertEquals("N", lists.get(0).nickname);
	}

	@Test
	public void feedLooksUpSubjectsAndObjectsByPredicate() {
		String rec = "'object':%d,'whomText':'','relatedTo':0,'subject':1,'relatedToType':0,'dateCreated':'t',"
				+ "'whom':0,'objectText':'o','subjectText':'s','objectType':0,'relatedToText':'r'";
		// Three records share the same fields and differ in predicate and object; objects 9 and 2
		// are looked up in extra's playlist and userlist tables.
		List<FeedItem> feed = FeedItem.parseList(q("{'data':[{'predicate':81," + String.format(rec, 9) + "},"
				+ "{'predicate':112," + String.format(rec, 2) + "},{'predicate':85," + String.format(rec, 9)
				+ "}],'extra':{'userlist':[{'id':1,'uimg':'u1','level':2},{'id':2,'uimg':'u2','level':0,'sex':1,"
				+ "'city':'北京'}],'playlist':[{'id':9,'cover':'c9','dn_isdel':0}]}}"));
		assertEquals(3, feed.size());
		assertEquals("u1", feed.get(0).subjectImage);
		assertEquals("c9", feed.get(0).objectCover);
		// The record with predicate 81 gets no subs; 85 gets subs, filled from relatedToText.
		assertNull(feed.get(0).subs);
		// Subject 1 has no sex in the table, so the 1 here comes from user 2, the object of the
		// predicate 112 record.
		assertEquals(1, feed.get(1).subjectSex);
		assertEquals("r", feed.get(2).subs.get(0).objectText);
	}

	@Test
	public void messagesLettersAndTextItems() {
		List<Conversation> msgs = Conversation.parseList(q("{'list':[{'msgid':4,'dc_content':'hi','msgcount':'2',"
				+ "'dc_nickname':'N','dc_image':'i','dd_inserttime':'t'}]}"));
		assertEquals(4, msgs.get(0).msgId);

		List<DirectMessage> letters = DirectMessage.parseList(q("{'list':[{'dn_message_id':4,'dc_content':'hey',"
				+ "'dd_inserttime':'t','dn_user_id':1,'dn_userother_id':2,'user_nickname':'A','other_nickname':'B',"
				+ "'user_image':'a','other_image':'b'}]}"));
		assertEquals("hey", letters.get(0).content);
		assertEquals(2, letters.get(0).otherUserId);
		assertEquals(6, DirectMessage.parseSendResult(q("{'returnCode':'0000','object':{'msgid':6,'otherid':2}}")).msgId);
		assertEquals(0, DirectMessage.parseSendResult(q("{'returnCode':'0001'}")).msgId);

		// Markup in the content is stripped, leaving only the text.
		assertEquals("有人关注了你", TextItem.parseList(q("{'list':[{'dc_content':'<b>有人</b>关注了你','dd_inserttime':'t'}]}"))
				.get(0).content);
	}

	@Test
	public void returnCodes() {
		assertTrue(ReturnCodeChecker.isSuccess(q("{'returnCode':'0000'}")));
		// An object without returnCode counts as success, while text that is not JSON does not.
		assertTrue(ReturnCodeChecker.isSuccess("{}"));
		assertFalse(ReturnCodeChecker.isSuccess(q("{'returnCode':'0002'}")));
		assertFalse(ReturnCodeChecker.isSuccess("not json"));
		// An empty reply still gives a result, with a null returnCode.
		assertNull(ApiResult.parseResult("").returnCode);
	}

	@Test
	public void schedulesOfAppConfigCoverEveryDayWithIconsForEachScene() {
		List<Schedule> schedules = Api.fetchChannels();
		// Each schedule's sceneId must match its scene's id, and every scene id less 11 must stay
		// below the length of AppConfig.sceneIcons.
		assertEquals(56, schedules.size());
		for (Schedule s : schedules) {
			assertEquals(s.sceneId, s.scene.id);
			assertTrue(s.scene.id - 11 < AppConfig.sceneIcons.length);
		}
		// An item that has only a scheduleId yields no schedule.
		assertTrue(Schedule.parseSchedules(q("{'list':[{'scheduleId':1}]}")).isEmpty());
	}
}
