/*
 * Runs signed SDK requests through the RMConnectCenter that RenrenAuthHelper supplies, against the
 * server prepared by Host.up. The steps must come in this order: a request without a session fails
 * first, setAccessToken then opens a session from a token, and every later request relies on it.
 * Results are checked through the parsed responses and, for the status, through the parameters
 * SignInServer recorded.
 */
package com.meltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.cytaren.app.Host;
import com.cytaren.app.utils.RenrenAuthHelper;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.photos.CreateAlbumRequest;
import com.meltavex.mobile.rmsdk.photos.CreateAlbumResponse;
import com.meltavex.mobile.rmsdk.photos.GetAlbumsRequest;
import com.meltavex.mobile.rmsdk.photos.GetAlbumsResponse;
import com.meltavex.mobile.rmsdk.profile.GetProfileInfoRequest;
import com.meltavex.mobile.rmsdk.status.SetStatusRequest;
import com.meltavex.mobile.rmsdk.status.SetStatusResponse;
import com.meltavex.mobile.rmsdk.user.GetUserInfoRequest;
import com.meltavex.mobile.rmsdk.user.GetUserInfoResponse;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SignInServer;

/** The SDK's signed requests through RMConnectCenter.request against the Renren stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

	@Test
	public void requestsReachTheApiAndComeBackParsed() throws Exception {
		Host.up();
		RMConnectCenter center = RenrenAuthHelper.getConnectCenter(RuntimeEnvironment.getApplication());
		// Before any access token is set the request fails with error code -4.
		try {
			center.request(new SetStatusRequest("没有登录"));
			fail();
		} catch (RRException e) {
			assertEquals(-4, e.getErrorCode());
		}
		// a session from a token; verify reads the user through user.getInfo
		center.setAccessToken(Host.renrenToken("renren_alice").getString("access_token"));
		assertEquals(3000001, center.getUserId());
		assertEquals("陈爱丽", center.getUsername());

		// signed parameters the server kept (values past 50 characters are signed cut, sent whole)
		String text = "今天在音乐盒听了一整天的歌，从早安咖啡到深夜电台，每一首都刚刚好，明天还要接着听。" + System.nanoTime();
		SetStatusRequest status = new SetStatusRequest(text);
		status.setPlaceData("{\"name\":\"北京\"}");
		assertEquals(SetStatusResponse.RESULT_SUCCESS, center.request(status).getResult());
		List<JSONObject> posts = SignInServer.posts(3000001);
		// The newest post for user 3000001 is taken as the last in the list SignInServer returns.
		JSONObject kept = posts.get(posts.size() - 1);
		assertEquals("status.set", kept.getString("method"));
		assertEquals(text, kept.getString("status"));
		assertEquals("{\"name\":\"北京\"}", kept.getString("place_data"));

		String name = "旅行 " + System.nanoTime();
		CreateAlbumRequest create = new CreateAlbumRequest(name);
		create.setDescription("夏天");
		CreateAlbumResponse created = center.request(create);
		assertEquals(1, created.getResult());
		GetAlbumsResponse.Album album = null;
		// Scans the user's albums for the id the create reply gave; album stays null if none
		// matches, which assertNotNull catches.
		for (GetAlbumsResponse.Album a : center.request(new GetAlbumsRequest(3000001)).getAlbums())
			if (a.getId() == created.getAlbumId())
				album = a;
		assertNotNull(album);
		assertEquals(name, album.getTitle());
		assertEquals("夏天", album.getDescription());
		assertEquals(3000001, album.getUserId());

		GetUserInfoResponse me = center.request(new GetUserInfoRequest());
		assertEquals("陈爱丽", me.getName());
		assertEquals("https://api.m.meltavex.com/head/3000001.png", me.getHeadUrl());
		GetProfileInfoRequest profile = new GetProfileInfoRequest();
		// Uid 3000002 resolves to another user's name; uid 42 then makes the server send an error
		// reply.
		profile.setUid(3000002L);
		assertEquals("Bob Li", center.request(profile).getName());
		// an error reply comes back as RRException with the server's code and message
		profile.setUid(42L);
		try {
			center.request(profile);
			fail();
		} catch (RRException e) {
			assertEquals(100, e.getErrorCode());
			assertEquals("uid is invalid", e.getMessage());
		}
	}
}
