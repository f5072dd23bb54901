package com.cytaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account2;
import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.MessageActivity;
import com.cytaren.app.ui.PrivateLetterActivity;
import com.cytaren.app.ui.UserActivity;
import com.cytaren.app.utils.PullDownView;
import com.cytaren.app.utils.UrlBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J25 messages screen, J26 private letters. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

	@Before
	public void up() {
		Host.up();
	}

	/** All the text a list row shows. */
	static String row(ListView list, int i) {
		StringBuilder sb = new StringBuilder();
		texts(list.getAdapter().getView(i, null, list), sb);
		return sb.toString();
	}

	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('|');
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++)
			texts(((ViewGroup) v).getChildAt(k), sb);
	}

	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rowCount(list); i++)
			sb.append(row(list, i)).append('\n');
		return sb.toString();
	}

	static int find(ListView list, String text) {
		for (int i = 0; i < rowCount(list); i++)
			if (row(list, i).contains(text))
				return i;
		throw new AssertionError(text + " not in " + rows(list));
	}

	static ListView list(Activity a, int id) {
		return ((PullDownView) a.findViewById(id)).getListView();
	}

	static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static <T extends Activity> T next(Class<T> type) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static int letters(int msgId) {
		return DirectMessage.parseList(Api.httpGet(UrlBuilder.getReplyMessageUrl(-1, msgId))).size();
	}

	@Test
	public void messagesScreenShowsBurnsLikesNotifyAndMessagesAndOpensALetterThread() {
		Host.login("alice@mail.example", "alice123");
		Intent own = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", 1);
		Activity user = Robolectric.buildActivity(UserActivity.class, own).setup().get();
		View messageBtn = user.findViewById(R.id.frgm_user_message_btn);
		Host.until(() -> messageBtn.getVisibility() == View.VISIBLE);
		messageBtn.performClick();
		MessageActivity msg = next(MessageActivity.class);

		ListView burns = list(msg, R.id.frgm_activitesburn_listview);
		Host.until(() -> rows(burns).contains("Alice|翻录了|早安咖啡"));
		assertTrue(rows(burns), !rows(burns).contains("喜欢了"));
		msg.findViewById(R.id.frgm_message_like).performClick();
		ListView likes = list(msg, R.id.frgm_activiteslike_listview);
		Host.until(() -> rows(likes).contains("Alice|喜欢了|早安咖啡") && rows(likes).contains("Bob|喜欢了"));
		assertTrue(rows(likes), !rows(likes).contains("翻录了"));
		msg.findViewById(R.id.frgm_message_notify).performClick();
		ListView notify = list(msg, R.id.frgm_notify_listview);
		Host.until(() -> rows(notify).contains("欢迎来到你听！") && rows(notify).contains("Carol 关注了你"));
		msg.findViewById(R.id.frgm_message_msg).performClick();
		ListView threads = list(msg, R.id.frgm_msg_listview);
		Host.until(() -> rows(threads).contains("Bob"));
		int n = letters(1);
		int at = find(threads, "Bob");
		assertTrue(row(threads, at), row(threads, at).contains("共" + n + "条"));
		threads.getAdapter().getView(at, null, threads).performClick();
		PrivateLetterActivity letters = next(PrivateLetterActivity.class);
		ListView thread = list(letters, R.id.frgm_private_letter_listview);
		Host.until(() -> rowCount(thread) == Math.min(n, 20));
		assertTrue(rows(thread), rows(thread).contains("周末一起去听现场吗？"));
	}

	static PrivateLetterActivity open(int msgId, String nick) {
		PrivateLetterActivity.start(RuntimeEnvironment.getApplication(), msgId, nick, "u1.png");
		return next(PrivateLetterActivity.class);
	}

	static void type(Activity a, String text) {
		((EditText) a.findViewById(R.id.frgm_private_letter_edit)).setText(text);
		a.findViewById(R.id.frgm_private_letter_send).performClick();
	}

	@Test
	public void aLetterSentShowsInTheThreadAndEmptyTextSendsNothing() {
		Host.login("bob@mail.example", "bob123");
		int n = letters(1);
		PrivateLetterActivity a = open(1, "Alice");
		ListView thread = list(a, R.id.frgm_private_letter_listview);
		Host.until(() -> rowCount(thread) == Math.min(n, 20));
		type(a, "");
		String text = "这周六八点 " + System.nanoTime();
		type(a, text);
		Host.until(() -> row(thread, 0).contains(text));
		assertTrue(row(thread, 0), row(thread, 0).startsWith("Bob|"));
		assertEquals(n + 1, letters(1));
	}

	@Test
	public void aLongThreadPagesOnLoadMoreAndAPullReloadsTheFirstPage() {
		String nick = "信友" + System.nanoTime() % 100000000;
		Account2 me = Account2.parse(Api.httpGet(UrlBuilder.regByTerminalUrl(nick, nick.hashCode() + "@mail.example",
				"pw123", 1, "北京,朝阳", null)));
		assertEquals("0000", me.returnCode);
		int msgId = 0;
		for (int k = 1; k <= 21; k++)
			msgId = DirectMessage.parseSendResult(Api.httpGet(UrlBuilder.sendMessageUrl("第" + k + "封", "Bob"))).msgId;
		PrivateLetterActivity a = open(msgId, "Bob");
		ListView thread = list(a, R.id.frgm_private_letter_listview);
		Host.until(() -> rowCount(thread) == 20);
		assertTrue(row(thread, 0), row(thread, 0).contains(nick + "|第21封"));
		View footer = thread.getAdapter().getView(rowCount(thread), null, thread);
		footer.performClick();
		Host.until(() -> rowCount(thread) == 21);
		assertTrue(row(thread, 20), row(thread, 20).contains("第1封"));
		footer.performClick();
		Host.until(() -> ((TextView) footer.findViewById(R.id.pulldown_footer_text)).getText().toString().equals("更多..."));
		assertEquals(21, rowCount(thread));
		thread.setSelection(0);
		Host.until(() -> thread.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		thread.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		thread.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 400, 0));
		Host.until(() -> rowCount(thread) == 20);
	}
}
