/*
 * Drives the messages screen and private-letter threads against the running service, and checks
 * each list against what the server holds. Each test starts from Host.up and signs in or
 * registers. It then reaches an activity by a click or a start helper and takes it with Host.next,
 * polling with Host.until because lists fill asynchronously. letters asks the server directly for
 * a thread's letter count, so expected row counts come from the server rather than the screen. A
 * thread's first page shows at most 20 rows, hence Math.min(n, 20).
 */
package com.cytaren.app;

import static com.cytaren.app.Host.find;
import static com.cytaren.app.Host.list;
import static com.cytaren.app.Host.next;
import static com.cytaren.app.Host.row;
import static com.cytaren.app.Host.rows;
import static com.cytaren.app.Host.text;
import static com.cytaren.app.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.MessageActivity;
import com.cytaren.app.ui.PrivateLetterActivity;
import com.cytaren.app.ui.UserActivity;
import com.cytaren.app.utils.UrlBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages screen, private letters. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

	@Before
	public void up() {
		Host.up();
	}

	/**
	 * Fetches thread msgId's letters straight from the server and counts them, giving an expected
	 * count independent of the UI.
	 */
	static int letters(int msgId) {
		return DirectMessage.parseList(Api.httpGet(UrlBuilder.getReplyMessageUrl(-1, msgId))).size();
	}

	/**
	 * Rows are matched in the form texts returns, with fields joined by |. Each tab's list must
	 * hold only its own kind of entry, and the thread's summary row must state the server's count
	 * as 共n条.
	 */
	@Test
	public void messagesScreenShowsBurnsLikesNotifyAndMessagesAndOpensALetterThread() {
		Host.login("alice@mail.example", "alice123");
		Activity user = Host.open(UserActivity.class, new Intent().putExtra("uid", 1));
		View messageBtn = user.findViewById(R.id.frgm_user_message_btn);
		// The button is clicked only after the profile has made it visible.
		Host.until(() -> messageBtn.getVisibility() == View.VISIBLE);
		messageBtn.performClick();
		MessageActivity msg = next(MessageActivity.class);

		ListView burns = list(msg, R.id.frgm_activitesburn_listview);
		Host.until(() -> texts(burns).contains("Alice|翻录了|早安咖啡"));
		assertTrue(texts(burns), !texts(burns).contains("喜欢了"));
		msg.findViewById(R.id.frgm_message_like).performClick();
		ListView likes = list(msg, R.id.frgm_activiteslike_listview);
		Host.until(() -> texts(likes).contains("Alice|喜欢了|早安咖啡") && texts(likes).contains("Bob|喜欢了"));
		assertTrue(texts(likes), !texts(likes).contains("翻录了"));
		msg.findViewById(R.id.frgm_message_notify).performClick();
		ListView notify = list(msg, R.id.frgm_notify_listview);
		Host.until(() -> texts(notify).contains("欢迎来到你听！") && texts(notify).contains("Carol 关注了你"));
		msg.findViewById(R.id.frgm_message_msg).performClick();
		ListView threads = list(msg, R.id.frgm_msg_listview);
		Host.until(() -> texts(threads).contains("Bob"));
		int n = letters(1);
		int at = find(threads, "Bob");
		assertTrue(texts(row(threads, at)), texts(row(threads, at)).contains("共" + n + "条"));
		row(threads, at).performClick();
		PrivateLetterActivity letters = next(PrivateLetterActivity.class);
		ListView thread = list(letters, R.id.frgm_private_letter_listview);
		// A thread of 25 letters would show 20 rows here; one of 3 letters would show 3.
		Host.until(() -> rows(thread) == Math.min(n, 20));
		assertTrue(texts(thread), texts(thread).contains("周末一起去听现场吗？"));
	}

	/**
	 * Opens a thread the way the app does, with the application context and avatar name u1.png,
	 * and returns the activity it starts.
	 */
	static PrivateLetterActivity open(int msgId, String nick) {
		PrivateLetterActivity.start(RuntimeEnvironment.getApplication(), msgId, nick, "u1.png");
		return next(PrivateLetterActivity.class);
	}

	static void type(Activity a, String text) {
		((EditText) a.findViewById(R.id.frgm_private_letter_edit)).setText(text);
		a.findViewById(R.id.frgm_private_letter_send).performClick();
	}

	/**
	 * The empty send comes first, so a final count of n + 1 shows it added nothing on the server;
	 * only the timestamped text was added.
	 */
	@Test
	public void aLetterSentShowsInTheThreadAndEmptyTextSendsNothing() {
		Host.login("bob@mail.example", "bob123");
		int n = letters(1);
		PrivateLetterActivity a = open(1, "Alice");
		ListView thread = list(a, R.id.frgm_private_letter_listview);
		Host.until(() -> rows(thread) == Math.min(n, 20));
		type(a, "");
		// The nanoTime suffix keeps the text unique across runs, so the poll cannot match an older
		// letter.
		String text = "这周六八点 " + System.nanoTime();
		type(a, text);
		// Row 0 holds the newest letter, prefixed by the sender's nickname.
		Host.until(() -> texts(row(thread, 0)).contains(text));
		assertTrue(texts(row(thread, 0)), texts(row(thread, 0)).startsWith("Bob|"));
		assertEquals(n + 1, letters(1));
	}

	/**
	 * A new user sends 21 letters, one more than a page, and keeps the msgId of the last send to
	 * open the thread.
	 */
	@Test
	public void aLongThreadPagesOnLoadMoreAndAPullReloadsTheFirstPage() {
		String nick = Host.register("信友").nickname;
		int msgId = 0;
		for (int k = 1; k <= 21; k++)
			msgId = DirectMessage.parseSendResult(Api.httpGet(UrlBuilder.sendMessageUrl("第" + k + "封", "Bob"))).msgId;
		PrivateLetterActivity a = open(msgId, "Bob");
		ListView thread = list(a, R.id.frgm_private_letter_listview);
		Host.until(() -> rows(thread) == 20);
		assertTrue(texts(row(thread, 0)), texts(row(thread, 0)).contains(nick + "|第21封"));
		// Position rows(thread) is the first one after the data rows, which is the load-more
		// footer.
		View footer = row(thread, rows(thread));
		footer.performClick();
		Host.until(() -> rows(thread) == 21);
		assertTrue(texts(row(thread, 20)), texts(row(thread, 20)).contains("第1封"));
		// With all 21 letters loaded, a further click adds nothing and the footer returns to its
		// idle text.
		footer.performClick();
		Host.until(() -> text(footer, R.id.pulldown_footer_text).equals("更多..."));
		assertEquals(21, rows(thread));
		thread.setSelection(0);
		Host.until(() -> thread.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		// A downward drag from the top, 390 px over 300 ms, is the pull that reloads only the
		// first page of 20.
		thread.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		thread.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 400, 0));
		Host.until(() -> rows(thread) == 20);
	}
}
