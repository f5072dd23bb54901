/*
 * Text box in which chosen friends appear as inline name chips. For each person, addPeople draws
 * the name into a bitmap, lays it as an ImageSpan over the text "@name(uid)", and stores the
 * person and the span at the same position in two parallel lists. deletePeople uses those lists to
 * find and remove the chip. getAtText returns the plain "@name(uid) " text for everyone chosen and
 * reports the selection to the listener, and reInit clears both lists and the text.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

import java.util.ArrayList;

/* 发送框的@功能 */
public class AtEditBox extends EditText {

	protected static final int MAX_AT_COUNT = 10;
	protected static Drawable mNameBg;
	/**
	 * Parallel to spanList: entry i here is the person whose chip is spanList entry i. addPeople,
	 * deletePeople and reInit keep the two lists in step.
	 */
	ArrayList<FriendListView.FriendItemData> selectedPeople;
	ArrayList<ImageSpan> spanList;
	private int atCount = 0;
	private boolean atLimitReached = false;
	AtEditBoxListener listener;
	private SearchTextWatcher textWatcher;
	private Context context;

	public AtEditBox(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AtEditBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		selectedPeople = new ArrayList<FriendListView.FriendItemData>();
		spanList = new ArrayList<ImageSpan>();
		textWatcher = new SearchTextWatcher(this);
		this.setMovementMethod(new CustomMovementMethod());
		this.addTextChangedListener(textWatcher);
		// The alpha byte of this colour is zero, so selected text gets a transparent highlight.
		this.setHighlightColor(0xffffff);
		this.setHint(this.getContext().getString(ResourcesUtils.getStringId(getContext(), "renren_search_friends_name")));
		this.setTextSize(14);
		// The field is static, so the chip background is loaded once and shared by every instance.
		if (mNameBg == null) {
			mNameBg = context.getResources().getDrawable(ResourcesUtils.getDrawableId(getContext(), "renren_social_plugin_share_list_name_bg"));
		}
	}

	public void checkCount() {
	}

	void logWithKdt(String msg) {
		Log.d("AtEditBox", msg);
	}

	/**
	 * Lets measure give the chip its natural size, with no width or height limit.
	 */
	private static final int UNSPECIFIED_SPEC = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

	/**
	 * 添加一个人
	 */
	public boolean addPeople(FriendListView.FriendItemData p) {
		boolean isSuccess = false;
		String c = "==add p==" + p;

		if (atLimitReached) {
			Toast.makeText(this.getContext(), this.getContext().getString(ResourcesUtils.getStringId(getContext(), "renren_cannot_at_more")), Toast.LENGTH_LONG).show();
		} else {
			textWatcher.removeKeyword();
			TextView tv = new TextView(this.getContext());
			tv.setText(" " + p.name + " ");
			tv.setTextSize(14f);
			tv.setTextColor(0xff1969aa);
			// 6 dp, rounded down to whole pixels. At density 2 the padding is 12, giving 12 left,
			// 6 top, 84 right and 12 bottom pixels.
			int padding = (int) (this.getResources().getDisplayMetrics().density * 6);
			tv.setBackgroundDrawable(mNameBg);
			tv.setPadding(padding, padding >> 1, padding * 7, padding);
			// 创建一个 FrameLayout 容器
			FrameLayout layout = new FrameLayout(getContext());
			// 往里加入TextView组件
			layout.addView(tv);
			// The drawing cache is what lets the laid-out view be read back as a bitmap further
			// down.
			layout.setDrawingCacheEnabled(true);
			// 相当费时的操作, 让系统知道需要缓冲
			layout.setDrawingCacheQuality(FrameLayout.DRAWING_CACHE_QUALITY_HIGH);

			// 需要手动的呼叫 measure, 并且传入 高、宽的参数
			layout.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
			// 要呼叫 layout 来指定该有的大小
			layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
			// This is only valid after the manual measure and layout above. Without them the view
			// has zero size and there is no bitmap.
			Bitmap b = layout.getDrawingCache();
			Resources res = getContext().getResources();
			BitmapDrawable chipDrawable = new BitmapDrawable(res, b);

			// The bounds match the bitmap's own size, so the chip takes exactly its width in the
			// line.
			chipDrawable.setBounds(0, 0, chipDrawable.getIntrinsicWidth(), chipDrawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(chipDrawable);
			String text = "@" + p.name + "(" + p.uid + ")";
			SpannableString spannable = new SpannableString(text);
			AtPeopleSpan click = new AtPeopleSpan(this, p);
			// Both spans cover the whole "@name(uid)" text. The box shows the image in its place
			// while getText still holds the plain text, and EXCLUSIVE_EXCLUSIVE keeps text typed
			// at either edge outside the chip.
			spannable.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(click, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			selectedPeople.add(p);
			spanList.add(span);
			this.append(spannable);
			// The trailing space separates chips, and deletePeople removes it together with the
			// chip.
			this.append(" ");
			this.checkCount();
			isSuccess = true;

		}
		return isSuccess;
	}

	/**
	 * 删除一个人
	 */
	public void deletePeople(FriendListView.FriendItemData p) {
		String c = "====delete==" + p.name;
		// p must equal an entry added earlier. Its index also locates the matching span in
		// spanList.
		int index = selectedPeople.indexOf(p);
		selectedPeople.remove(index);
		ImageSpan span = spanList.get(index);
		spanList.remove(index);
		Editable input = this.getText();
		// The chip's range is read from the span before removeSpan, because afterwards its
		// positions can no longer be looked up.
		int start = input.getSpanStart(span);
		int end = input.getSpanEnd(span);
		ClickableSpan[] cs = input.getSpans(start, end, ClickableSpan.class);
		if (cs != null) {
			for (ClickableSpan s : cs) {
				input.removeSpan(s);
			}
		}
		input.removeSpan(span);
		// 如果当前删除的@人，后面有一个空格，则删除之
		if (input.length() > end && input.charAt(end) == ' ') {
			end += 1;
		}
		this.getText().delete(start, end);
		this.checkCount();
	}

	/**
	 * 获取涉及到@的文字部分
	 */
	public String getAtText() {
		// Builds "@name(uid) " for each person in selection order, for example "@A(42) @B(7) ". It
		// also calls onSelectComplete every time, so reading the text updates the listener as
		// well.
		StringBuffer text = new StringBuffer();
		if (selectedPeople != null) {
			for (FriendListView.FriendItemData p : selectedPeople) {
				text.append("@").append(p.name).append("(").append(p.uid).append(") ");
			}
		}
		if (listener != null)
			listener.onSelectComplete(selectedPeople.toArray(new FriendListView.FriendItemData[selectedPeople.size()]));
		return text.toString();
	}

	public void updateAtCount(int count) {

	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// Returning true without calling super consumes every context-menu action, such as cut,
		// copy or paste, so none of them changes the text.
		return true;
	}

	public void setListener(AtEditBoxListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener stays attached.
	 */
	public void reInit() {
		this.selectedPeople.clear();
		this.spanList.clear();
		Editable input = this.getEditableText();
		input.clear();
	}

	public interface AtEditBoxListener {
		void onSearchPeople(String keyword);

		void onSelectComplete(FriendListView.FriendItemData[] selected);

		void onDeletePeople(FriendListView.FriendItemData people);
	}

	/**
	 * Keeps the edit box's cursor keys and hands a tap on a chip to its AtPeopleSpan.
	 */
	public static class CustomMovementMethod extends ArrowKeyMovementMethod {
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			Layout layout = widget.getLayout();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
				ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
				if (links.length > 0) {
					links[0].onClick(widget);
					return true;
				}
			}
			return super.onTouchEvent(widget, buffer, event);
		}
	}
}
